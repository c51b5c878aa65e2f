/*
 * Continuation for a suspended StringResourceMapper.emit call. On resume it keeps the resumed
 * value in result, sets the sign bit of label, and calls emit again with itself, so emit can read
 * both fields.
 */
package app.config.ui;

import emu.StringResourceMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveStateMachine extends ContinuationImpl {
    public int label;
    public Object result;
    public final StringResourceMapper source;

    public SaveStateMachine(StringResourceMapper stringResourceMapper, Continuation continuation) {
        super(continuation);
        this.source = stringResourceMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
