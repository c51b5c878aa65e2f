/*
 * Continuation for the static RemapFragment.loadMappings. On resume it stores the value in target
 * and sets the sign bit of label to mark a resumption. It then passes the owner fragment and
 * itself back to loadMappings, whose progress lives in the public fields.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

import java.util.Collection;
import java.util.Iterator;

public final class RemapLoadContinuation2 extends suspension.Continuation {
    public Iterator iterator;
    public RemapFragment fragmentRef;
    public final RemapFragment owner;
    public String keyName;
    public int label;
    public Collection result;
    public Collection accumulator;
    public Object target;

    public RemapLoadContinuation2(RemapFragment fragment, suspension.Continuation continuation) {
        super(continuation);
        this.owner = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return RemapFragment.loadMappings(this.owner, this);
    }
}
