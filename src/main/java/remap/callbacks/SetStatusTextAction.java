package remap.callbacks;

import android.widget.TextView;

import dev.talbera.meldalin.fragments.RemapFragment;

/**
 * Coroutine body that writes the captured text into the fragment's status view.
 */
public final class SetStatusTextAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemapFragment fragment;
    public final String text;

    public SetStatusTextAction(RemapFragment fragment, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetStatusTextAction $this$invoke2 = (SetStatusTextAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        $this$invoke2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SetStatusTextAction(this.fragment, this.text, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        TextView statusTextView = this.fragment.statusView;
        // With no status view the text is dropped, not kept for later.
        if (statusTextView != null) {
            statusTextView.setText(this.text);
        }
        return kotlin.Unit.INSTANCE;
    }
}
