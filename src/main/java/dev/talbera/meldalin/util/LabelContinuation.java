package dev.talbera.meldalin.util;

/**
 * Keeps the locals of triggerTab across a suspension. o stores the result, sets label's top bit
 * and calls it again.
 */
public final class LabelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final StateMachine this$0;

    public LabelContinuation(final StateMachine $receiver, final kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.triggerTab(this);
    }
}
