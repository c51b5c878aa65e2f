/*
 * Continuation state for AppOpsUtils.collectDeniedOps. On resume it stores the result and calls
 * that method again with null and itself. The utils and context fields are not set here.
 */
package dev.talbera.meldalin.util;

import android.content.Context;

import kotlin.coroutines.Continuation;

public final class SuspendContextDelegate extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AppOpsUtils utils;
    public Context context;
    public Object input;
    public int label;
    public final AppOpsUtils repository;

    public SuspendContextDelegate(AppOpsUtils appOpsUtils, Continuation completion) {
        super(completion);
        this.repository = appOpsUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sign bit flags the call as resumed
        this.label |= Integer.MIN_VALUE;
        return this.repository.collectDeniedOps(null, this);
    }
}
