package dev.talbera.meldalin.util;

import java.io.Closeable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.DelayKt;

/**
 * Watchdog of AdbShellCommandRunner: waits the timeout, then closes the shell's stream, so that a
 * read blocked on it ends. The runner cancels it when it finishes first.
 */
public final class CloseAfterDelayTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long delayMs;
    public final Closeable stream;
    private int label;

    public CloseAfterDelayTask(long delayMs, Closeable stream, Continuation continuation) {
        super(2, continuation);
        this.delayMs = delayMs;
        this.stream = stream;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CloseAfterDelayTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new CloseAfterDelayTask(this.delayMs, this.stream, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (DelayKt.delay(this.delayMs, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            this.stream.close();
        } catch (Exception ignored) {
            // Already closed by the runner.
        }
        return Unit.INSTANCE;
    }
}
