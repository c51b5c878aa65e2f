/*
 * Continuation for StringResourceMapper.emit: on resumption it saves the result, sets the sign bit
 * of label, and calls emit again with a null value and itself as the continuation.
 */
package emu;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StringResourceMapper mapper;

    public EmitContinuation(StringResourceMapper mapper, Continuation continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
