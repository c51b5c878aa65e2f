/*
 * Resumption state for ActionHelper.resolveActionLabel. On resume it stores the value in target,
 * sets the sign bit of label and calls resolveActionLabel(null, null, null, this); code is a
 * public slot that method may fill.
 */
package remap.callbacks;

import app.actions3.ActionHelper;

public final class NamedDataContinuation extends suspension.Continuation {
    public String code;
    public final ActionHelper owner;
    public Object target;
    public int label;

    public NamedDataContinuation(ActionHelper actionHelper, suspension.Continuation continuation) {
        super(continuation);
        this.owner = actionHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveActionLabel(null, null, null, this);
    }
}
