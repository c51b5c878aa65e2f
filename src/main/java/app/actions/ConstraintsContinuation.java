package app.actions;

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Suspend state for ConstraintsFragment.loadConstraints.
public final class ConstraintsContinuation extends k4.c_2 {
    /**
     * Fields keep the locals of loadConstraints across suspension points, with label recording
     * where to resume.
     */
    public int count;
    public Object result;
    public int label;
    public ConstraintsFragment fragment;
    public ArrayList items;
    public Iterator iterator;
    public t4.v_2 firstRef;
    public t4.v_2 secondRef;
    public t4.v_2 thirdRef;
    public List list;
    public Iterator innerIterator;
    public Iterator nestedIterator;
    public int index;
    public final ConstraintsFragment owner;

    public ConstraintsContinuation(ConstraintsFragment constraintsFragment, k4.c_2 baseContinuation) {
        super(baseContinuation);
        this.owner = constraintsFragment;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so loadConstraints reuses this state
        // object instead of making a new one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadConstraints(this);
    }
}
