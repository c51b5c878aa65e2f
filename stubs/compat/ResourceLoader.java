package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Forwarding class: stands for androidx.core.content.ContextCompat (drawables) under the first commit's
// name compat.ResourceLoader (as E.a_2); hands each member on to the real ContextCompat call.
public final class ResourceLoader {
    private ResourceLoader() {
    }

    /** ContextCompat.getDrawable(Context, int) */
    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
