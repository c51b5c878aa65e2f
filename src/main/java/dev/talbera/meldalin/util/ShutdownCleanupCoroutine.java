package dev.talbera.meldalin.util;

import emoji.EmojiBitmaps;

/**
 * The last step of ShutdownTask, run on Dispatchers.IO once the info updates have stopped: forgets
 * which emoji bitmaps were sent, so that the next session sends them again, and tells the helper
 * server to stop monitoring the overlay (MonitorOverlayContinuation, monitorOverlay=0, the
 * counterpart of the overlay status poll's monitorOverlay=1).
 */
public final class ShutdownCleanupCoroutine {
    public void run() {
        EmojiBitmaps.sentCodePoints.clear();
        new MonitorOverlayContinuation(2, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
