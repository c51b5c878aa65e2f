/*
 * Resumption object for StringResourceMapper.emit: it stores the incoming result, sets the sign
 * bit of label, and re-enters emit with a null value, passing itself as the continuation.
 */
package emu;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationThree extends ContinuationImpl {
    public Object result;
    public int label;
    public final StringResourceMapper mapper;

    public EmitContinuationThree(StringResourceMapper mapper, Continuation continuation) {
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
