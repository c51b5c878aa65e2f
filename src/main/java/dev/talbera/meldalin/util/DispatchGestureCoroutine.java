package dev.talbera.meldalin.util;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;

import dev.talbera.meldalin.KeyAccessibilityService;

/**
 * Coroutine body that performs a single-point tap through the accessibility service.
 */
public final class DispatchGestureCoroutine extends k4.i_2 implements s4.p_2 {
    public final float tapX;
    public final float tapY;
    public final KeyAccessibilityService service;

    public DispatchGestureCoroutine(KeyAccessibilityService keyAccessibilityService, float x, float y, i4.c_2 continuation) {
        super(2, continuation);
        this.service = keyAccessibilityService;
        this.tapX = x;
        this.tapY = y;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        DispatchGestureCoroutine dispatchGestureCoroutine = (DispatchGestureCoroutine) m((i4.c_2) completion, (D4.w_2) scope);
        e4.n_2 unit = e4.n_2.a;
        dispatchGestureCoroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object scope) {
        float x = this.tapX;
        float y = this.tapY;
        return new DispatchGestureCoroutine(this.service, x, y, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        AccessibilityService accessibilityService = this.service;
        // With no service connected, nothing is dispatched and the call just completes.
        if (accessibilityService != null) {
            P.k_2.k(new Object[]{this.tapX, this.tapY});
            Path path = new Path();
            path.moveTo(this.tapX, this.tapY);
            // A path holding only moveTo, starting at 0 ms and lasting 1 ms, is a tap with no
            // movement.
            GestureDescription.StrokeDescription strokeDescription = new GestureDescription.StrokeDescription(path, 0L, 1);
            GestureDescription.Builder builder = new GestureDescription.Builder();
            builder.addStroke(strokeDescription);
            // The boolean from dispatchGesture is only logged. No callback is passed, so
            // completion is not observed.
            P.k_2.k(new Object[]{accessibilityService.dispatchGesture(builder.build(), null, null)});
            builder.build();
        }
        return e4.n_2.a;
    }
}
