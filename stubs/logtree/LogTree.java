package logtree;

import timber.log.Timber;

// Forwarding class: stands for timber.log.Timber.Forest's static logging calls in the first commit's names
// (logtree.LogTree, logcore.LogTree, log.LogTree, app.logtree.LogTree); hands each member on to Timber.
// (A local typed LogTree holds Timber.Forest.)
public final class LogTree {
    public static final Timber.Forest LOGGER = Timber.Forest;

    private LogTree() {
    }

    /** Timber.v(String, Object...) */
    public static void logVerbose(Object... args) {
        Timber.Forest.v(null, args);
    }

    /** Timber.d(String, Object...) */
    public static void debug(Object... args) {
        Timber.Forest.d(null, args);
    }

    /** Timber.e(String, Object...) */
    public static void logFailure(Object... args) {
        Timber.Forest.e(null, args);
    }
}
