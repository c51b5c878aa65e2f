package adbsetup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Job of the hardware-mouse emulation: hands one move (x, y) to HidController.moveTo. */
public final class TouchMoveAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final float x;
    public final float y;
    public final int device;
    public final HidController controller;
    public final boolean dragging;

    public TouchMoveAction(float x, float y, int device, HidController controller, Continuation continuation, boolean dragging) {
        super(2, continuation);
        this.x = x;
        this.y = y;
        this.device = device;
        this.controller = controller;
        this.dragging = dragging;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.moveTo(this.x, this.y, this.device, this.dragging);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TouchMoveAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TouchMoveAction(this.x, this.y, this.device, this.controller, completion, this.dragging);
    }
}
