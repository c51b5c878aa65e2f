package dev.talbera.meldalin.util;

import emoji.EmojiBitmaps;

/**
 * The last step of ShutdownTask, run on Dispatchers.IO once the info updates have stopped: forgets
 * which emoji bitmaps were sent, so that the next session sends them again.
 */
public final class ShutdownCleanupCoroutine {
    public void run() {
        EmojiBitmaps.sentCodePoints.clear();
    }
}
