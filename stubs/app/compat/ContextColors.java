package app.compat;

import android.content.Context;
import androidx.core.content.ContextCompat;

// Forwarding class: stands for app.compat.ContextColors in the first commit's names; hands getColor on to
// androidx.core.content.ContextCompat.
public final class ContextColors {
    private ContextColors() {
    }

    /** ContextCompat.getColor(context, id) */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
