/*
 * Two-argument suspend lambda that writes a captured string into the fragment's statusView.
 * invoke2 builds a new instance through create, whose arguments come in reverse order and whose
 * scope is ignored. It then runs that instance with Unit and returns Unit.
 */
package remap.callbacks;

import android.widget.TextView;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

public final class SetStatusTextAction extends suspension.SuspendLambdaBase implements functions.SuspendFunction2 {
    public final RemapFragment fragment;
    public final String text;

    public SetStatusTextAction(RemapFragment fragment, String str, coroutine.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.text = str;
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        SetStatusTextAction $this$invoke2 = (SetStatusTextAction) create((coroutine.Continuation) obj2, (concurrent.CoroutineScope) obj);
        core.Unit unit = core.Unit.INSTANCE;
        $this$invoke2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final coroutine.Continuation create(coroutine.Continuation continuation, Object obj) {
        return new SetStatusTextAction(this.fragment, this.text, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // statusView is read when the body runs, not at construction. If it is null at that
        // moment, the text is dropped and never retried.
        TextView statusTextView = this.fragment.statusView;
        if (statusTextView != null) {
            statusTextView.setText(this.text);
        }
        return core.Unit.INSTANCE;
    }
}
