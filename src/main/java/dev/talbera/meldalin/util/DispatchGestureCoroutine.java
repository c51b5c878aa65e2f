/*
 * Taps a screen point through the accessibility service when the service is not null. The gesture
 * is one stroke whose path only moves to (tapX, tapY), starting at time 0 and lasting 1 ms, and it
 * is dispatched with no result callback. A null service makes the body return Unit without doing
 * anything.
 */
package dev.talbera.meldalin.util;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;

import dev.talbera.meldalin.KeyAccessibilityService;

public final class DispatchGestureCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float tapX;
    public final float tapY;
    public final KeyAccessibilityService service;

    public DispatchGestureCoroutine(KeyAccessibilityService keyAccessibilityService, float x, float y, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = keyAccessibilityService;
        this.tapX = x;
        this.tapY = y;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DispatchGestureCoroutine dispatchGestureCoroutine = (DispatchGestureCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        dispatchGestureCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        // Both coordinates are copied, so each launch repeats the same tap on a fresh instance
        // bound to the new completion.
        float x = this.tapX;
        float y = this.tapY;
        return new DispatchGestureCoroutine(this.service, x, y, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        AccessibilityService accessibilityService = this.service;
        if (accessibilityService != null) {
            P.k_2.k(new Object[]{this.tapX, this.tapY});
            Path path = new Path();
            path.moveTo(this.tapX, this.tapY);
            // A path holding only a moveTo is a single point, so the stroke is a tap rather than a
            // swipe. A duration of 1 ms is the shortest positive length the stroke accepts.
            GestureDescription.StrokeDescription strokeDescription = new GestureDescription.StrokeDescription(path, 0L, 1);
            GestureDescription.Builder builder = new GestureDescription.Builder();
            builder.addStroke(strokeDescription);
            P.k_2.k(new Object[]{accessibilityService.dispatchGesture(builder.build(), null, null)});
            builder.build();
        }
        return kotlin.Unit.INSTANCE;
    }
}
