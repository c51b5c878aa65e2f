package app.logging;

import timber.log.Timber;

// Forwarding class: stands for timber.log.Timber in the first commit's names app.logging.Logger and log.Logger
// (messages were stripped from most calls, so the levels are approximate); hands each member on to Timber.Forest.
public final class Logger {
    private Logger() {
    }

    /** Timber.Forest.wtf(null, args) */
    public static void logFatal(Object... args) {
        Timber.Forest.wtf(null, args);
    }

    /** Timber.Forest.v(null, args) */
    public static void logVerbose(Object... args) {
        Timber.Forest.v(null, args);
    }

    /** Timber.Forest.w(null, args) */
    public static void logWarning(Object... args) {
        Timber.Forest.w(null, args);
    }

    /** Timber.Forest.i(message) */
    public static void info(String message) {
        Timber.Forest.i(message, new Object[0]);
    }

    /** Timber.Forest.e(t, message) */
    public static void error(String message, Throwable t) {
        Timber.Forest.e(t, message, new Object[0]);
    }
}
