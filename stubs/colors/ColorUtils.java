package colors;

import android.content.Context;

// Forwarding class: stands for ColorUtils (colors., color., graphics. forms) in the first commit's names, a static
// bag; hands each member on to androidx.core.content.ContextCompat / androidx.core.graphics.ColorUtils.
public final class ColorUtils {
    private ColorUtils() {
    }

    /** ContextCompat.getColor(Context, int) */
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    /** androidx.core.graphics.ColorUtils.setAlphaComponent(int, int) */
    public static int setAlphaComponent(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
