package app.appcache;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import kotlin.jvm.functions.Function0;
import app.resources.DimenUtils;
import app.util2.AppUtils;


import java.io.File;

/**
 * Mode 0 builds a rounded drawable; mode 1 returns the session configs store file, and any other
 * mode the session data store file.
 */
public final class SessionDataStoreProvider implements Function0 {
    public final Context context;
    public final int mode;

    public SessionDataStoreProvider(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.mode) {
            case 0: {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((float) ((int) DimenUtils.dpToPx(context, 1, 4)));
                // Color 0 has zero alpha, so the drawable keeps its shape but paints nothing.
                gradientDrawable.setColor(0);
                return gradientDrawable;
            }
            // Modes 1 and above (Firebase Sessions' data store files; nothing makes them) are in
            // SessionDataStoreProviderInternals.java, left out of the build.
            default:
                return null;
        }
    }

}
