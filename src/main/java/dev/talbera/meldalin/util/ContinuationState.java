/*
 * Holds the suspended state of QuickActionUtils.publishProgramEntry. On resume, it records the
 * result, sets the sign bit of flags and calls publishProgramEntry again with placeholder
 * arguments and itself as the continuation.
 */
package dev.talbera.meldalin.util;

import android.content.Context;

import app.model.Action;

public final class ContinuationState extends coroutines.Continuation {
    public Object first;
    public Context context;
    public Action action;
    public Object second;
    public Comparable sortKey;
    public int index;
    public long timestamp;
    public int count;
    public final QuickActionUtils owner;
    public Object result;
    public int flags;

    public ContinuationState(QuickActionUtils owner, coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets only the top bit, so the lower bits of flags are kept.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.publishProgramEntry(null, 0L, null, 0, 0, this);
    }
}
