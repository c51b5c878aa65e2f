package app.units;

import android.content.Context;

/**
 * Converts dp to whole pixels with the display density of context (rounded to the nearest pixel),
 * for views built in code (app.settings.RemapAdapter's rows, kind 9).
 */
public final class DimensionResolver {
    public final int kind;
    public final Context context;

    public DimensionResolver(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    /** The pixel size of dp (a Number) as an Integer. */
    public Object i(Object dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(((Number) dp).floatValue() * density);
    }
}
