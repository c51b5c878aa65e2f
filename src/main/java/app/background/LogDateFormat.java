package app.background;

import android.content.Context;

import app.logfile.FileLogger;
import timber.log.Timber;

/**
 * The app's own dated logs (the logcat listener's, the licence check's "license_validation" that the
 * settings' log export sends): each line goes to Timber and, with its time, to files/NAME.log
 * (FileLogger).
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
