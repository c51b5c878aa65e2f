package app.background;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * The app's own dated logs (the logcat listener's, the licence check's "license_validation" that
 * the settings' log export sends): each line goes to Timber and, with its time, to files/NAME.log,
 * which is cut back when it grows past 256 KB.
 */
public final class LogDateFormat {
    private static final long MAX_SIZE = 256 * 1024;

    private LogDateFormat() {
    }

    public static synchronized void log(Context context, String name, String message) {
        Timber.Forest.tag(name);
        Timber.Forest.d(message, new Object[0]);
        if (context == null) {
            return;
        }
        try {
            File file = new File(context.getFilesDir(), name + ".log");
            boolean append = file.length() < MAX_SIZE;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try (FileWriter writer = new FileWriter(file, append)) {
                writer.write(time + " " + message + "\n");
            }
        } catch (Exception e) {
            // The file log is best effort; Timber has the line already.
        }
    }
}
