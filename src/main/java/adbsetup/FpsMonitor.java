package adbsetup;

import android.view.Choreographer;

/**
 * Counts the frames the app's main thread draws (Choreographer callbacks) and keeps the count of
 * the last whole second in currentFps. currentFps is -1 while frames are not being counted.
 */
public final class FpsMonitor implements Choreographer.FrameCallback {
    public static final FpsMonitor INSTANCE = new FpsMonitor();
    public static volatile int currentFps = -1;

    private boolean counting;
    private long secondStartNanos;
    private int frames;

    private FpsMonitor() {
    }

    /** Starts counting; call on the main thread. */
    public void start() {
        if (!counting) {
            counting = true;
            secondStartNanos = 0L;
            frames = 0;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /** Stops counting; currentFps goes back to -1. Call on the main thread. */
    public void stop() {
        counting = false;
        Choreographer.getInstance().removeFrameCallback(this);
        currentFps = -1;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!counting) {
            return;
        }
        if (secondStartNanos == 0L) {
            secondStartNanos = frameTimeNanos;
        } else {
            frames++;
            if (frameTimeNanos - secondStartNanos >= 1_000_000_000L) {
                currentFps = frames;
                frames = 0;
                secondStartNanos = frameTimeNanos;
            }
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
