/*
 * Continuation state for a suspending emit call on StringResourceMapper: it keeps the resumed
 * result and a label, and on resumption calls emit again with itself.
 */
package features.requests.config;

import emu.StringResourceMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.Continuation;

public final class RepositoryCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final StringResourceMapper repository;
    public int label;

    public RepositoryCallContinuation(StringResourceMapper repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // emit gets null as its value argument; the resumed value is stored in result first.
        return this.repository.emit(null, this);
    }
}
