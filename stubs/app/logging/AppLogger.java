package app.logging;

import timber.log.Timber;

// Forwarding class: stands for timber.log.Timber in the first commit's names (logging.AppLogger, app.logging.AppLogger,
// app.log.AppLogger, log.AppLogger, logger.AppLogger, app.debug.AppLogger, app.util.AppLogger ...). Its fields are
// the Timber.Forest instance; its static members hand on to Timber (messages were stripped, so levels are approximate;
// a leading String argument, where one is left, is passed as the message).
public final class AppLogger {
    public static final Timber.Forest INSTANCE = Timber.Forest;
    public static final Timber.Forest instance = Timber.Forest;
    public static final Timber.Forest logger = Timber.Forest;
    public static final Timber.Forest tree = Timber.Forest;
    public static final Timber.Forest forest = Timber.Forest;
    public static final Timber.Forest holder = Timber.Forest;

    private AppLogger() {
    }

    /** Timber.tag(String) */
    public static Timber.Tree tag(String tag) {
        return Timber.Forest.tag(tag);
    }

    /** Timber.v(String, Object...) */
    public static void logVerbose(Object... args) {
        if (args.length > 0 && args[0] instanceof String) {
            Timber.Forest.v((String) args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
        } else {
            Timber.Forest.v((String) null, args);
        }
    }

    /** Timber.d(String, Object...) */
    public static void debug(Object... args) {
        if (args.length > 0 && args[0] instanceof String) {
            Timber.Forest.d((String) args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
        } else {
            Timber.Forest.d((String) null, args);
        }
    }

    /** Timber.d(String, Object...) */
    public static void log(Object... args) {
        if (args.length > 0 && args[0] instanceof String) {
            Timber.Forest.d((String) args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
        } else {
            Timber.Forest.d((String) null, args);
        }
    }

    /** Timber.w(String, Object...) */
    public static void warn(Object... args) {
        if (args.length > 0 && args[0] instanceof String) {
            Timber.Forest.w((String) args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
        } else {
            Timber.Forest.w((String) null, args);
        }
    }

    /** Timber.e(String, Object...) */
    public static void error(Object... args) {
        if (args.length > 0 && args[0] instanceof String) {
            Timber.Forest.e((String) args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
        } else {
            Timber.Forest.e((String) null, args);
        }
    }

    /** Timber.e(String, Object...) */
    public static void logError(Object... args) {
        Timber.Forest.e(null, args);
    }

    /** Timber.wtf(String, Object...) */
    public static void logFatal(Object... args) {
        Timber.Forest.wtf((String) null, args);
    }

    /** Timber.e(Throwable) */
    public static void logException(Throwable t) {
        Timber.Forest.e(t);
    }

    /** Timber.e(null) (the first commit's call site passes no message or throwable) */
    public static void logException() {
        Timber.Forest.e((String) null);
    }

    /** Timber.i(String, Object...); a leading String argument is the message */
    public static void info(Object... args) {
        if (args.length > 0 && args[0] instanceof String) {
            Timber.Forest.i((String) args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
        } else {
            Timber.Forest.i((String) null, args);
        }
    }

    /** Timber.e(String, Object...); a leading String argument is the message */
    public static void e(Object... args) {
        if (args.length > 0 && args[0] instanceof String) {
            Timber.Forest.e((String) args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
        } else {
            Timber.Forest.e((String) null, args);
        }
    }
}
