package overlay;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * The info overlay drawn by the app itself (in its own window, "local_overlay_key"), as opposed
 * to the one the cursor controller draws. It holds the view it shows and its window layout;
 * restart takes the view off the window manager and puts a new one in its place (a view taken off
 * lets go of its provider), so it is laid out anew with the current settings. Nothing shown means
 * not running.
 */
public final class LocalOverlay {
    public static final LocalOverlay INSTANCE = new LocalOverlay();

    private static volatile View view;
    private static WindowManager.LayoutParams params;

    private LocalOverlay() {
    }

    public static boolean isRunning() {
        return view != null;
    }

    /** Puts the info overlay (InfoOverlayView) on the screen, or takes it off when it is shown. */
    public static synchronized void toggle(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (view != null) {
            windowManager.removeView(view);
            view = null;
            return;
        }
        params = dev.talbera.meldalin.util.TvActionUtils.createOverlayLayoutParams();
        view = new app.overlay.InfoOverlayView(context);
        windowManager.addView(view, params);
    }

    public void restart(Context context) {
        View shown = view;
        if (shown == null || params == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        shown.post(() -> {
            try {
                if (view != shown) {
                    return;
                }
                windowManager.removeView(shown);
                View fresh = new app.overlay.InfoOverlayView(context);
                view = fresh;
                windowManager.addView(fresh, params);
            } catch (RuntimeException e) {
                view = null;
            }
        });
    }
}
