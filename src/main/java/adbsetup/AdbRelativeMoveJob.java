package adbsetup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Job of the hardware-mouse emulation: hands one move (dx, dy) to HidController.moveBy. */
public final class AdbRelativeMoveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final float dx;
    public final float dy;
    public final int device;
    public final HidController controller;
    public final boolean dragging;

    public AdbRelativeMoveJob(float dx, float dy, int device, HidController controller, Continuation continuation, boolean dragging) {
        super(2, continuation);
        this.dx = dx;
        this.dy = dy;
        this.device = device;
        this.controller = controller;
        this.dragging = dragging;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.moveBy(this.dx, this.dy, this.device, this.dragging);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AdbRelativeMoveJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdbRelativeMoveJob(this.dx, this.dy, this.device, this.controller, completion, this.dragging);
    }
}
