package app.logfile;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends timestamped lines to a text log of the app's own, files/NAME.log (for example the logcat
 * watcher's "started" and "process died" lines, or the licence check's "license_validation" that the
 * settings' log export sends); a log grown past 256 KB starts again. A failed write is dropped:
 * logging never stops the caller.
 */
public final class FileLogger {
    private static final Object LOCK = new Object();
    private static final long MAX_SIZE = 256 * 1024;

    private FileLogger() {
    }

    public static void write(Context context, String name, String message) {
        File dir = context.getFilesDir();
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (LOCK) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            File file = new File(dir, name + ".log");
            try (Writer writer = new FileWriter(file, file.length() < MAX_SIZE)) {
                writer.write(stamp + " " + message + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
