package dev.talbera.meldalin.util;

/**
 * Keeps the locals of checkTriggerSilently across a suspension. o stores the result, sets label's
 * top bit and calls it again.
 */
public final class StateMachineContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StateMachine L$0;
    public String L$1;
    public int I$0;
    public Object result;
    public int label;
    public final StateMachine this$0;

    public StateMachineContinuation2(final StateMachine $receiver, final kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkTriggerSilently(0, this);
    }
}
