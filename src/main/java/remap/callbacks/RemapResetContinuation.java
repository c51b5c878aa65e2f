/*
 * State holder for a suspended RemapFragment.resetMapping call. invokeSuspend stores the result in
 * target, sets the sign bit of label and re-enters resetMapping(0, this), leaving value and
 * fragmentRef for that method.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

public final class RemapResetContinuation extends suspension.Continuation {
    public final RemapFragment owner;
    public RemapFragment fragmentRef;
    public int label;
    public Object target;
    public int value;

    public RemapResetContinuation(RemapFragment fragment, suspension.Continuation continuation) {
        super(continuation);
        this.owner = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resetMapping(0, this);
    }
}
