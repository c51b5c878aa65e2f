/*
 * Continuation for RemapFragment.saveMapping. On resume it records the value in target, marks
 * label with the sign bit and calls saveMapping(this) again. The colours, key name, title, mode
 * and code are public slots that carry the method's locals across suspension.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

import java.io.Serializable;

public final class RemapSaveContinuation2 extends suspension.Continuation {
    public Object buttonColor;
    public Object iconColor;
    public Serializable keyName;
    public RemapFragment fragmentRef;
    public final RemapFragment owner;
    public String title;
    public int mode;
    public int code;
    public Object target;
    public int label;

    public RemapSaveContinuation2(RemapFragment fragment, suspension.Continuation continuation) {
        super(continuation);
        this.owner = fragment;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveMapping(this);
    }
}
