package tint;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

// Forwarding class: stands for androidx.core.graphics.drawable.DrawableCompat in the first commit's names
// (tint.DrawableTint.applyTint, graphics.DrawableTint.tint); hands them on to DrawableCompat.
public final class DrawableTint {
    private DrawableTint() {
    }

    /** DrawableCompat.setTintList(Drawable, ColorStateList) */
    public static void applyTint(Drawable drawable, ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }

    /** DrawableCompat.setTint(Drawable, int) */
    public static void tint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
