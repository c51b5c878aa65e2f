/*
 * Function0 that, by variant, either builds a filled rounded-corner drawable from a Context or
 * sets a layer value on any object through reflection. mode holds the Context for variant 0 and
 * the target object otherwise; color is either the fill color or the layer value.
 */
package app.appcache;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.resources.DimenUtils;

import java.lang.reflect.Method;

public final class DrawableFactory implements Function0 {
    public final int color;
    public final Object mode;
    public final int variant;

    public DrawableFactory(int color, int variant, Object object) {
        this.variant = variant;
        this.mode = object;
        this.color = color;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.variant) {
                case 0: {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The dpToPx result is truncated to an int before it becomes the float radius.
                    gradientDrawable.setCornerRadius((float) ((int) DimenUtils.dpToPx((Context) this.mode, 1, 4)));
                    gradientDrawable.setColor(this.color);
                    return gradientDrawable;
                }
                default: {
                    Object target = this.mode;
                    Object[] args = new Object[1];
                    int layer = this.color;
                    // setLayer(int) is tried first, setLayer(float) is the fallback
                    try {
                        Method method = target.getClass().getMethod("setLayer", int.class);
                        args[0] = layer;
                        method.invoke(target, args);
                    } catch (NoSuchMethodException e) {
                        target.getClass().getMethod("setLayer", float.class).invoke(target, (float) layer);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged and unwrapped, checked reflection exceptions
            // included; if neither setLayer(int) nor setLayer(float) exists, the second
            // NoSuchMethodException reaches the caller.
            throw rethrow(thrown);
        }
    }

    /**
     * The generic cast lets a checked throwable escape without a throws clause; the return type
     * only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
