/*
 * Continuation for ActionModelAdapter.resolveLabel. On resumption it keeps the delivered result
 * and re-enters resolveLabel with null arguments and itself. resumeState and resumeResult are
 * stored on this object between entries.
 */
package app.adapters;

import coroutines.ContinuationImplBase;

public final class ContinuationWrapper extends ContinuationImplBase {
    public int resumeState;
    public ActionHolder resumeResult;
    public Object resumeValue;
    public final ActionModelAdapter owner;

    public ContinuationWrapper(ActionModelAdapter owner, ContinuationImplBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resumeValue = result;
        // the sign bit marks this call as a resumption
        resumeState |= Integer.MIN_VALUE;
        return ActionModelAdapter.resolveLabel(owner, null, null, this);
    }
}
