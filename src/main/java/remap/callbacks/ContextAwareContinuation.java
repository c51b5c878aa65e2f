/*
 * Holds the suspended state of ActionHelper.loadMappingItems. On resume it stores the incoming
 * value in target and sets the sign bit of label to mark a resumption. It then re-enters
 * loadMappingItems with a null first argument and this object, whose public fields carry the saved
 * state.
 */
package remap.callbacks;

import android.content.Context;

import app.actions3.ActionHelper;
import app.entity.ActionEntity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContextAwareContinuation extends suspension.Continuation {
    public ActionHelper cache;
    public Context context;
    public ActionEntity entry;
    public Iterator iterator;
    public final ActionHelper owner;
    public ArrayList result;
    public Object target;
    public int label;

    public ContextAwareContinuation(ActionHelper actionHelper, suspension.Continuation continuation) {
        super(continuation);
        this.owner = actionHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadMappingItems(null, this);
    }
}
