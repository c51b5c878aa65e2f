package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

// Forwarding class: stands for androidx.appcompat.content.res.AppCompatResources.getDrawable in the first commit's
// names (drawables.DrawableLoader.load); hands it on to AppCompatResources.
public final class DrawableLoader {
    private DrawableLoader() {
    }

    /** AppCompatResources.getDrawable(Context, int) */
    public static Drawable load(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
