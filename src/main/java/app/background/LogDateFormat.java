package app.background;

import android.content.Context;

import app.logfile.FileLogger;
import timber.log.Timber;

/**
 * The app's own dated log of the ADB-side readers (logcat listener ...): each line goes to Timber
 * and, with its time, to files/logs/NAME.log (FileLogger).
 */
public final class LogDateFormat {
    private LogDateFormat() {
    }

    public static void log(Context context, String name, String message) {
        Timber.Forest.tag(name);
        Timber.Forest.d(message, new Object[0]);
        if (context != null) {
            FileLogger.write(context, name, message);
        }
    }
}
