/*
 * Holds the suspended state of RemapFragment.persistActionData. o records the resumed value, sets
 * the sign bit of label and calls persistActionData again with this object; fragmentRef and state
 * are not set here.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

public final class RemapStateContinuation extends k4.c_2 {
    public RemapFragment fragmentRef;
    public t4.v_2 state;
    public /* synthetic */ Object resumeValue;
    public int label;
    public final RemapFragment fragment;
    public RemapStateContinuation(RemapFragment fragment, k4.c_2 completion) {
        super(completion);
        this.fragment = fragment;
    }
@Override
public final Object o(Object result) {
this.resumeValue = result;
this.label |= Integer.MIN_VALUE;
return this.fragment.persistActionData(this);
}

}
