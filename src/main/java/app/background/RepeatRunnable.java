package app.background;

import android.os.Handler;

/**
 * Runs an action again every interval for as long as the button that started it stays pressed.
 */
public final class RepeatRunnable implements Runnable {
    public final Handler handler;
    public final Runnable action;
    public final long intervalMs;

    public RepeatRunnable(Handler handler, Runnable action, long intervalMs) {
        this.handler = handler;
        this.action = action;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        action.run();
        handler.postDelayed(this, intervalMs);
    }
}
