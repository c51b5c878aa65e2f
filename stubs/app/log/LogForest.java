package app.log;

import timber.log.Timber;

// Forwarding class: stands for timber.log.Timber.Forest's static logging calls in the first commit's names
// (app.log.LogForest); hands each member on to Timber. (A local typed LogForest holds Timber.Forest.)
public final class LogForest {
    private LogForest() {
    }

    /** Timber.d(String, Object...) (message stripped) */
    public static void log(Object... args) {
        Timber.Forest.d(null, args);
    }
}
