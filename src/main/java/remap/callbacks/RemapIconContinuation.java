/*
 * Suspended state for RemapFragment.loadIcon. invokeSuspend keeps the resume value in target, sets
 * the sign bit of label and re-enters loadIcon(0, 0, this). The drawable, title, code, mode and
 * index fields hold that method's progress.
 */
package remap.callbacks;

import android.graphics.drawable.Drawable;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

public final class RemapIconContinuation extends suspension.Continuation {
    public int code;
    public Drawable drawable;
    public RemapFragment fragmentRef;
    public String title;
    public int mode;
    public final RemapFragment owner;
    public Object target;
    public int index;
    public int label;

    public RemapIconContinuation(RemapFragment fragment, suspension.Continuation continuation) {
        super(continuation);
        this.owner = fragment;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadIcon(0, 0, this);
    }
}
