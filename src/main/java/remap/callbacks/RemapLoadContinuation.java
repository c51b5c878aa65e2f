/*
 * Holds the suspended state of RemapFragment.loadRemapState between resumptions. o stores the
 * resumed result, sets the sign bit of label and calls loadRemapState again with this same object.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

public final class RemapLoadContinuation extends k4.c_2 {
    public /* synthetic */ Object resumeValue;
    public String key;
    public final RemapFragment fragment;
    public int label;
    public RemapLoadContinuation(RemapFragment fragment, k4.c_2 completion) {
        super(completion);
        this.fragment = fragment;
    }
@Override
public final Object o(Object result) {
this.resumeValue = result;
this.label |= Integer.MIN_VALUE;
return this.fragment.loadRemapState(this);
}

}
