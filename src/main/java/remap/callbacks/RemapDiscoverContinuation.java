/*
 * Carries the suspended state of RemapFragment.discoverMappings. On resume it saves the value in
 * target, marks label with the sign bit and calls discoverMappings again with itself. iterator,
 * keyName and the two collections are public slots for that method's progress.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

import java.util.Collection;
import java.util.Iterator;

public final class RemapDiscoverContinuation extends suspension.Continuation {
    public Iterator iterator;
    public RemapFragment fragmentRef;
    public String keyName;
    public int label;
    public final RemapFragment owner;
    public Collection result;
    public Collection accumulator;
    public Object target;

    public RemapDiscoverContinuation(RemapFragment fragment, suspension.Continuation continuation) {
        super(continuation);
        this.owner = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.target = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.discoverMappings(this);
    }
}
