package E;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Forwarding class: stands for androidx.core.content.ContextCompat (drawables) under the first commit's
// name E.a_2; hands each member on to the real ContextCompat call.
public final class a_2 {
    private a_2() {
    }

    /** ContextCompat.getDrawable(Context, int) */
    public static Drawable b(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
