package H;

import android.graphics.drawable.Drawable;

// Forwarding class: stands for H.a_2 in the first commit's names, an R8 bag of androidx.core.graphics.drawable.DrawableCompat
// statics (used qualified, so it keeps its own name and member names); hands each member on to DrawableCompat.
public final class a_2 {
    private a_2() {
    }

    /** DrawableCompat.setTint(Drawable, int) */
    public static void g(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }

    /** DrawableCompat.setTint(Drawable, int) */
    public static void h(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
