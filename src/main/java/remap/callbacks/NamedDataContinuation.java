package remap.callbacks;

import app.actions3.ActionHelper;

/**
 * Frame for ActionHelper.resolveActionLabel, passed back on resumption.
 */
public final class NamedDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String code;
    public final ActionHelper owner;
    public Object target;
    public int label;

    public NamedDataContinuation(ActionHelper actionHelper, kotlin.coroutines.Continuation continuation) {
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
