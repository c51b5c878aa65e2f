package theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

// Forwarding class: stands for androidx.core.content.ContextCompat in the first commit's name
// theme.ThemeColors (resolve(context, colorRes), ActionModelAdapter); hands it on to ContextCompat.getColor.
public final class ThemeColors {
    private ThemeColors() {
    }

    /** ContextCompat.getColor(Context, int) */
    public static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
