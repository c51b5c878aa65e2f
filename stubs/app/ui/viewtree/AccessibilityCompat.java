package app.ui.viewtree;

import android.accessibilityservice.AccessibilityService;
import android.view.Display;

import java.util.concurrent.Executor;

// Forwarding class: stands for an API-level outline of the Android framework in the first commit's names
// (app.ui.viewtree.AccessibilityCompat); hands on to AccessibilityService.takeScreenshot (API 30).
public final class AccessibilityCompat {
    private AccessibilityCompat() {
    }

    /** AccessibilityService.takeScreenshot(Display.DEFAULT_DISPLAY, executor, callback) */
    public static void execute(AccessibilityService service, Executor executor,
            AccessibilityService.TakeScreenshotCallback callback) {
        service.takeScreenshot(Display.DEFAULT_DISPLAY, executor, callback);
    }
}
