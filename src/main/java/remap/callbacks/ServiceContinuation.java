/*
 * Continuation for RemapViewModel.getRemapCount. Resuming saves the value in target, sets the sign
 * bit of label and re-enters getRemapCount(0, this).
 */
package remap.callbacks;

public final class ServiceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final RemapViewModel owner;
    public Object target;
    public int label;

    public ServiceContinuation(RemapViewModel remapViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = remapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getRemapCount(0, this);
    }
}
