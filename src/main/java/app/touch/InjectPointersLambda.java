/*
 * Coroutine body that sends a tap gesture for the TV widget view from pointer data held in shared
 * reference cells. It reads the pointer properties array, the coordinates array and the event time
 * when it runs. It calls sendTapGesture only when both arrays are set, and then clears
 * pendingRelease in every case. create rebuilds the lambda around the same cells, so the values
 * written to them before it runs are the ones sent.
 */
package app.touch;

import android.view.MotionEvent;

import base.SuspendLambdaBase;
import coroutine.CoroutineScope;
import core.Continuation2;
import fn.SuspendFunction2;
import types.Unit;
import util.Holder;
import util.RequestBuilder;

public final class InjectPointersLambda extends SuspendLambdaBase implements SuspendFunction2 {
    public final RequestBuilder $pointerPropertiesRef;
    public final TvWidgetView this$0;
    public final RequestBuilder $pointerCoordsRef;
    public final Holder $eventTimeRef;

    public InjectPointersLambda(RequestBuilder requestBuilder, TvWidgetView tvWidgetView, RequestBuilder requestBuilder2, Holder holder, Continuation2 continuation2) {
        super(2, continuation2);
        this.$pointerPropertiesRef = requestBuilder;
        this.this$0 = tvWidgetView;
        this.$pointerCoordsRef = requestBuilder2;
        this.$eventTimeRef = holder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // The cells are read when the body runs, not when the lambda was built.
        MotionEvent.PointerProperties[] pointerProperties = (MotionEvent.PointerProperties[]) this.$pointerPropertiesRef.value;
        TvWidgetView tvWidgetView = this.this$0;
        if (pointerProperties != null) {
            MotionEvent.PointerCoords[] pointerCoords = (MotionEvent.PointerCoords[]) this.$pointerCoordsRef.value;
            if (pointerCoords != null) {
                TvWidgetView.sendTapGesture(tvWidgetView, this.$eventTimeRef.value, pointerProperties, pointerCoords);
            }
        }
        // Cleared even when no gesture was sent, so a missing array never leaves pendingRelease
        // set.
        tvWidgetView.pendingRelease = false;
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Runs the body at once on a new copy bound to the given completion.
        return ((InjectPointersLambda) create((Continuation2) completion, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new InjectPointersLambda(this.$pointerPropertiesRef, this.this$0, this.$pointerCoordsRef, this.$eventTimeRef, continuation2);
    }
}
