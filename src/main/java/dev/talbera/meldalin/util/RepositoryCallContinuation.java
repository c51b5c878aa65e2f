/*
 * Continuation state for AppOpsUtils.fetchRemoteOps. On resume it keeps the result and re-enters
 * that method with null as the first argument and itself as the continuation.
 */
package dev.talbera.meldalin.util;

import kotlin.coroutines.Continuation;

public final class RepositoryCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Last value this continuation was resumed with.
     */
    public Object result;
    public final AppOpsUtils repository;
    public int state;

    public RepositoryCallContinuation(AppOpsUtils appOpsUtils, Continuation completion) {
        super(completion);
        this.repository = appOpsUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit flags the call as resumed
        this.state |= Integer.MIN_VALUE;
        return this.repository.fetchRemoteOps(null, this);
    }
}
