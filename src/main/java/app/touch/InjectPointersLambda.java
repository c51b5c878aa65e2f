package app.touch;

import android.view.MotionEvent;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Ref;

/**
 * Coroutine body that sends the held tap gesture once and then clears the pending release flag.
 */
public final class InjectPointersLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef $pointerPropertiesRef;
    public final TvWidgetView this$0;
    public final Ref.ObjectRef $pointerCoordsRef;
    public final Ref.LongRef $eventTimeRef;

    public InjectPointersLambda(Ref.ObjectRef requestBuilder, TvWidgetView tvWidgetView, Ref.ObjectRef requestBuilder2, Ref.LongRef holder, Continuation continuation2) {
        super(2, continuation2);
        this.$pointerPropertiesRef = requestBuilder;
        this.this$0 = tvWidgetView;
        this.$pointerCoordsRef = requestBuilder2;
        this.$eventTimeRef = holder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        MotionEvent.PointerProperties[] pointerProperties = (MotionEvent.PointerProperties[]) this.$pointerPropertiesRef.element;
        TvWidgetView tvWidgetView = this.this$0;
        // The gesture is sent only when both pointer arrays were filled in; otherwise nothing is
        // injected.
        if (pointerProperties != null) {
            MotionEvent.PointerCoords[] pointerCoords = (MotionEvent.PointerCoords[]) this.$pointerCoordsRef.element;
            if (pointerCoords != null) {
                TvWidgetView.sendTapGesture(tvWidgetView, this.$eventTimeRef.element, pointerProperties, pointerCoords);
            }
        }
        // Cleared even when no gesture was sent, so a missing array never leaves the release stuck
        // pending.
        tvWidgetView.pendingRelease = false;
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Builds a fresh copy sharing the same refs, so each launch reads the values current at
        // run time.
        return ((InjectPointersLambda) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new InjectPointersLambda(this.$pointerPropertiesRef, this.this$0, this.$pointerCoordsRef, this.$eventTimeRef, continuation2);
    }
}
