/*
 * Mutable state for one screen-recording session: application context, activity, status flags, the
 * directory watcher and output settings. RecorderResultReceiver reads started and writes saving,
 * and it stops directoryWatcher on error. isServiceRunning checks the system's running-service
 * list for ScreenRecordService.
 */
package app.recording;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.hbisoft.hbrecorder.ScreenRecordService;

import dev.talbera.meldalin.VideoRecordActivity;

public final class RecorderState {
    public final Context context;
    public final VideoRecordActivity activity;
    /**
     * Defaults to true. No other logic in this class reads or writes it.
     */
    public boolean useDefault = true;
    public boolean stopped = false;
    /**
     * Set on an error report and cleared after a completion report, so it suppresses one success
     * notice following an error.
     */
    public boolean saving = false;
    public boolean started = false;
    public DirectoryWatcher directoryWatcher;
    public String folderName;
    public String fileName;
    public String mimeType;
    public String tempPath;
    public int screenWidth;
    public int screenHeight;
    public int frameRate;
    public final int densityDpi;
    public Intent intent;
    public Uri contentUri;
    public byte[] buffer;

    /**
     * The application context comes from the first argument and the stored activity from the
     * second. Callers may pass the same activity twice.
     */
    public RecorderState(VideoRecordActivity activity, VideoRecordActivity act) {
        context = activity.getApplicationContext();
        this.activity = act;
        // The density is read once from system resources, so later display changes do not update
        // it.
        densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public final boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            boolean idle = false;
            // Matches on the fully qualified ScreenRecordService class name and stops at the first
            // hit.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ScreenRecordService.class.getName().equals(service.service.getClassName())) {
                    idle = true;
                    break;
                }
            }
            // Holds true only when a running service with that class name was found.
            return idle;
        }
        // A null ActivityManager is treated as no service running.
        return false;
    }
}
