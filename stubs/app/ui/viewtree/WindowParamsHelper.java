package app.ui.viewtree;

import android.view.WindowManager;

// Forwarding class: stands for an R8 API outline (the API 28 field write WindowManager.LayoutParams
// .layoutInDisplayCutoutMode, split off into its own class for API-level checks), as
// app.ui.viewtree.WindowParamsHelper in the first commit's names. The caller makes the window edge to
// edge, so the content may lay out into the short-edge cutouts.
public final class WindowParamsHelper {
    private WindowParamsHelper() {
    }

    /** params.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES (API 28) */
    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
