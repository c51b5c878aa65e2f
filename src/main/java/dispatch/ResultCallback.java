package dispatch;

import android.view.View;
import android.view.WindowManager;

/**
 * An overlay window shown through the window manager. app.actions.DispatchTask kind 11 takes view
 * off the screen (errors from an already removed view are ignored), clears view and shown, and
 * then reports through onDismissed.
 */
public abstract class ResultCallback {
    public final WindowManager windowManager;
    public View view;
    public boolean shown;

    protected ResultCallback(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    /** Called once the overlay has gone, whether or not removing it succeeded. */
    public abstract void onDismissed();
}
