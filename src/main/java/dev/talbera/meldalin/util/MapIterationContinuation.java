/*
 * Suspension state for QuickActionUtils.publishChannel. Its map, iterator, entity, key and context
 * fields are not set here and are left to publishChannel. On resume, it records the result, sets
 * the sign bit of flags and calls publishChannel again with null arguments and itself.
 */
package dev.talbera.meldalin.util;

import android.content.Context;

import app.data.MenuEntity;

import java.util.Iterator;
import java.util.Map;

public final class MapIterationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Map targetMap;
    public Iterator iterator;
    public final QuickActionUtils owner;
    public MenuEntity entity;
    public Context context;
    public Object result;
    public int flags;
    public Integer key;
    public Map sourceMap;

    public MapIterationContinuation(QuickActionUtils owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.publishChannel(null, null, this);
    }
}
