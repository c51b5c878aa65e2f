package E0;

import android.content.Context;
import android.util.TypedValue;

// Forwarding class: stands for an R8-merged helper under the first commit's name E0.a_2;
// hands each member on to the real framework call.
public final class a_2 {
    private a_2() {
    }

    /** TypedValue.applyDimension(unit, value, context's display metrics) */
    public static float b(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
