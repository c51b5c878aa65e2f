/*
 * Holds the suspended state of RemapFragment.reloadRemap. o records the resumed value, sets the
 * sign bit of label and re-enters reloadRemap with this same object; fragmentRef and tag are not
 * set here.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

public final class RemapSaveContinuation extends k4.c_2 {
    public RemapFragment fragmentRef;
    public /* synthetic */ Object resumeValue;
    public String tag;
    public final RemapFragment fragment;
    public int label;
    public RemapSaveContinuation(RemapFragment fragment, k4.c_2 completion) {
        super(completion);
        this.fragment = fragment;
    }
@Override
public final Object o(Object result) {
this.resumeValue = result;
this.label |= Integer.MIN_VALUE;
return this.fragment.reloadRemap(this);
}

}
