package logging;

import timber.log.Timber;

// Forwarding class: stands for timber.log.Timber's static logging calls in the first commit's names
// (logging.DebugLog); hands each member on to Timber (messages were stripped).
public final class DebugLog {
    private DebugLog() {
    }

    /** Timber.d(String, Object...) */
    public static void log(Object... args) {
        Timber.Forest.d(null, args);
    }

    /** Timber.v(String, Object...) */
    public static void logVerbose(Object... args) {
        Timber.Forest.v(null, args);
    }
}
