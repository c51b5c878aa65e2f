package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

// Forwarding class: stands for androidx.core.content.ContextCompat.getColor in the first commit's names
// (app.util.ColorResources.resolveColor); hands it on to ContextCompat.
public final class ColorResources {
    private ColorResources() {
    }

    /** ContextCompat.getColor(Context, int) */
    public static int resolveColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
