/*
 * Resumption state for ActionHelper.resolveKeyLabel. invokeSuspend records the result in target,
 * sets the sign bit of label, and re-enters resolveKeyLabel with null, null, 0 and this
 * continuation.
 */
package remap.callbacks;

import app.actions3.ActionHelper;

public final class KeyDataContinuation extends suspension.Continuation {

    public final ActionHelper owner;
    public Object target;
    public int label;

    public KeyDataContinuation(ActionHelper actionHelper, suspension.Continuation continuation) {
        super(continuation);
        this.owner = actionHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveKeyLabel(null, null, 0, this);
    }
}
