package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

/**
 * Suspend-state holder for loadRemapState. The fields keep locals alive across suspension.
 */
public final class RemapLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public /* synthetic */ Object resumeValue;
    public String key;
    public final RemapFragment fragment;
    public int label;
    public RemapLoadContinuation(RemapFragment fragment, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }
@Override
public final Object invokeSuspend(Object result) {
this.resumeValue = result;
// Setting the sign bit marks the label as a resume, so re-entry continues from the saved label.
this.label |= Integer.MIN_VALUE;
return this.fragment.loadRemapState(this);
}

}
