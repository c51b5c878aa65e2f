/*
 * Saved state for StateMachine.triggerTab: o stores the resumed result, sets the sign bit of label
 * and calls triggerTab again with this object.
 */
package dev.talbera.meldalin.util;

public final class LabelContinuation extends k4.c_2 {
    public L4.a_2 L$0;
    public Object result;
    public int label;
    public final StateMachine this$0;

    public LabelContinuation(final StateMachine $receiver, final k4.c_2 $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object o(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.triggerTab(this);
    }
}
