/*
 * Saves the local state of MenuActionDialogFragment.createMenuItem while it is suspended; the
 * fields hold its loop index, count, icon and context between resumptions.
 */
package app.actions6;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BuildItemInfoContinuation extends ContinuationImpl {
    public int i;
    public int label;
    public MenuActionDialogFragment fragment;
    public int count;
    public Drawable icon;
    public Context context;
    public Object result;

    public final MenuActionDialogFragment owner;

    public BuildItemInfoContinuation(MenuActionDialogFragment owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and then calls createMenuItem again with this object, so that
        // call gets both the stored result and the flag.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createMenuItem(0, this);
    }
}
