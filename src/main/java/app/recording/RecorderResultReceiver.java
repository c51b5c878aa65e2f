/*
 * Receives status bundles from the recording service and applies them to RecorderState and its
 * activity. Only result code -1 is handled. errorReason takes priority over onComplete, which
 * takes priority over onStart. The error path stops the directory watcher when recording never
 * started, sets saving, reports the error and stops the service. Completion notifies the activity
 * only when started is set and saving is not, and then clears saving.
 */
package app.recording;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.WindowManager;

import com.hbisoft.hbrecorder.ScreenRecordService;

import dev.talbera.meldalin.VideoRecordActivity;

public final class RecorderResultReceiver extends ResultReceiver {
    public final RecorderState recorder;

    public RecorderResultReceiver(RecorderState recorder, Handler handler) {
        super(handler);
        this.recorder = recorder;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        if (resultCode == -1) {
            String errorReason = resultData.getString("errorReason");
            String onComplete = resultData.getString("onComplete");
            // Bundle.getInt returns 0 for a missing key, so bundles without onStart or error read
            // as 0.
            int onStart = resultData.getInt("onStart");
            int error = resultData.getInt("error");
            RecorderState rs = recorder;
            if (errorReason != null) {
                rs.getClass();
                Context context = rs.context;
                // The watcher is stopped here only while started is false.
                if (!rs.started) {
                    rs.directoryWatcher.stopWatching();
                }
                // Setting saving stops the next onComplete from reporting success. That completion
                // then clears the flag.
                rs.saving = true;
                VideoRecordActivity act = rs.activity;
                // A missing or non-positive error code is reported as 100. For example, error 38
                // is passed through, and 0 becomes 100.
                if (error > 0) {
                    act.onRecordingError(error, errorReason);
                } else {
                    act.onRecordingError(100, errorReason);
                }
                try {
                    // Any exception from stopService is swallowed, so error reporting never fails
                    // at this step.
                    context.stopService(new Intent(context, ScreenRecordService.class));
                } catch (Exception ignored) {}
            } else if (onComplete != null) {
                rs.getClass();
                // Success is reported only when started is set and saving is not. For example, an
                // error followed by onComplete reports no success, and saving returns to false.
                if (rs.started && !rs.saving) {
                    rs.activity.onRecordingComplete();
                }
                rs.saving = false;
            } else if (onStart != 0) {
                VideoRecordActivity act = rs.activity;
                // All overlay work depends on the activity's toggle. When it is off, a start
                // message changes nothing.
                if (act.overlayToggle.isChecked()) {
                    try {
                        // Removing first lets a repeated start re-add the overlay. The exception,
                        // for example when the view is not attached, is ignored.
                        act.windowManager.removeView(act.overlayView);
                    } catch (Exception ignored) {}
                    act.windowManager.addView(act.overlayView, new WindowManager.LayoutParams(act.overlayWindowType, 256, -3) {{
                        gravity = 8388659;
                        height = -2;
                        width = -2;
                        type = act.overlayWindowType;
                        flags = 8;
                    }});
                    // The timer's start time is reset on every start message that shows the
                    // overlay.
                    act.startTime = SystemClock.uptimeMillis();
                    // A delay of 0 queues the timer runnable on the activity's handler at once.
                    act.handler.postDelayed(act.timerRunnable, 0L);
                }
            }
            // onPause and onResume are checked after the branches above, independently of them.
            // Each only calls getClass on the activity.
            String onPause = resultData.getString("onPause");
            String onResume = resultData.getString("onResume");
            if (onPause != null) {
                rs.activity.getClass();
            } else if (onResume != null) {
                rs.activity.getClass();
            }
        }
    }
}
