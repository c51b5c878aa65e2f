package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

/**
 * Suspend-state holder for persistActionData. It keeps the fragment and state across suspension.
 */
public final class RemapStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RemapFragment fragmentRef;
    public kotlin.jvm.internal.Ref.ObjectRef state;
    public /* synthetic */ Object resumeValue;
    public int label;
    public final RemapFragment fragment;
    public RemapStateContinuation(RemapFragment fragment, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }
@Override
public final Object invokeSuspend(Object result) {
this.resumeValue = result;
// The sign bit marks re-entry, so persistActionData resumes at the stored label.
this.label |= Integer.MIN_VALUE;
return this.fragment.persistActionData(this);
}

}
