package colors;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

// Forwarding class: stands for androidx.core.content.ContextCompat.getColorStateList in the first commit's names
// (colors.ColorLoader.load); hands it on to ContextCompat.
public final class ColorLoader {
    private ColorLoader() {
    }

    /** ContextCompat.getColorStateList(Context, int) */
    public static ColorStateList load(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
