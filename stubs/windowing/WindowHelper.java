package windowing;

import android.view.Window;

// Forwarding class: stands for an R8 API outline (the API 29 call Window.setNavigationBarContrastEnforced,
// split off into its own class for API-level checks), as windowing.WindowHelper in the first commit's names.
// The caller has just made the navigation bar transparent (colour 0); from API 29 the system would lay a
// contrast scrim over it unless this is turned off.
public final class WindowHelper {
    private WindowHelper() {
    }

    /** window.setNavigationBarContrastEnforced(false) (API 29) */
    public static void setupWindow(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
