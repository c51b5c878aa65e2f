/*
 * Shows a finished list in the app picker dialog: invokeSuspend hides the progress bar and gives
 * the adapter the items, returning whatever setItems returns as the coroutine's result.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ShowLogsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create copies these fields into each new instance, so every invoke runs with the same bar,
     * fragment and list.
     */
    public final ProgressBar progressBar;
    public final AppPickerDialogFragment fragment;
    public final ArrayList items;

    public ShowLogsCoroutine(ProgressBar progressBar, AppPickerDialogFragment appPickerDialogFragment, ArrayList arrayList, Continuation continuation2) {
        super(2, continuation2);
        this.progressBar = progressBar;
        this.fragment = appPickerDialogFragment;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ShowLogsCoroutine(this.progressBar, this.fragment, this.items, continuation2);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowLogsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // The bar is set to gone (8) before the list is handed over, so it is hidden even if
        // setItems throws.
        this.progressBar.setVisibility(8);
        return this.fragment.adapter.setItems(this.items);
    }
}
