package app.settings;

import adapter.model.ActionsViewModel;

import java.util.ArrayList;

/**
 * Coroutine body that sends the codes list to the list view model.
 */
public final class SaveCodesContinuation extends k4.i_2 implements s4.p_2 {
    public final RemapDialogFragment fragment;
    public final ArrayList codes;

    public SaveCodesContinuation(RemapDialogFragment remapDialogFragment, ArrayList arrayList, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = remapDialogFragment;
        this.codes = arrayList;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        D4.w_2 coroutineScope = (D4.w_2) scope;
        SaveCodesContinuation created = (SaveCodesContinuation) m((i4.c_2) continuation, coroutineScope);
        e4.n_2 unit = e4.n_2.a;
        created.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object value) {
        return new SaveCodesContinuation(fragment, codes, continuation);
    }

    @Override
    public final Object o(Object result) {
        // Handles the incoming result first; only then are the items replaced.
        android.support.v4.media.session.a_2.Q(result);
        ((ActionsViewModel) fragment.adapter.getValue()).setItems(codes);
        return e4.n_2.a;
    }
}
