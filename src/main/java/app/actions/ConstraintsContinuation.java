/*
 * Keeps loadConstraints' locals (the list, iterators, refs and index) between suspension points,
 * so that method can resume where it stopped. Each resume re-enters it through invokeSuspend, with
 * this object as the continuation.
 */
package app.actions;

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Suspend state for ConstraintsFragment.loadConstraints.
public final class ConstraintsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int count;
    public Object result;
    public int label;
    public ConstraintsFragment fragment;
    public ArrayList items;
    public Iterator iterator;
    public kotlin.jvm.internal.Ref.ObjectRef firstRef;
    public kotlin.jvm.internal.Ref.ObjectRef secondRef;
    public kotlin.jvm.internal.Ref.ObjectRef thirdRef;
    public List list;
    public Iterator innerIterator;
    public Iterator nestedIterator;
    public int index;
    public final ConstraintsFragment owner;

    public ConstraintsContinuation(ConstraintsFragment constraintsFragment, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.owner = constraintsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Holds the value, or failure, that the awaited call produced, for loadConstraints to read
        // when it resumes.
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so loadConstraints does not mistake
        // it for a fresh start. The low bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadConstraints(this);
    }
}
