package app.meldalin.constraints;

import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * Hides the progress bar (8 is GONE) and passes the loaded list to the fragment adapter's C; the
 * coroutine's result is whatever C returns.
 */
public final class ShowLogsCoroutine extends lambdas.SuspendLambdaBase implements functions.SuspendFunction2 {
    public final ProgressBar progressBar;
    public final AppPickerDialogFragment fragment;
    public final ArrayList items;

    public ShowLogsCoroutine(ProgressBar progressBar, AppPickerDialogFragment appPickerDialogFragment, ArrayList arrayList, continuations.Continuation2 continuation2) {
        super(2, continuation2);
        this.progressBar = progressBar;
        this.fragment = appPickerDialogFragment;
        this.items = arrayList;
    }

    @Override
    public final continuations.Continuation2 create(continuations.Continuation2 continuation2, Object obj) {
        // Each new instance shares the same captured list, not a copy of it.
        return new ShowLogsCoroutine(this.progressBar, this.fragment, this.items, continuation2);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object obj, Object obj2) {
        return ((ShowLogsCoroutine) create((continuations.Continuation2) obj2, (coroutines.CoroutineScope) obj)).invokeSuspend(runtime.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.progressBar.setVisibility(8);
        return this.fragment.adapter.C(this.items);
    }
}
