/*
 * Reacts to MediaRecorder info events from ScreenRecordService. Only the max-file-size event is
 * handled: it sets the service's maxFileSizeReached flag, logs the codes, and sends the "listener"
 * receiver error 48 with the not_enough_space message. Every other info code is ignored.
 */
package app.recording;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.hbisoft.hbrecorder.ScreenRecordService;

import dev.talbera.meldalin.R;

import java.util.Locale;

public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final ScreenRecordService service;
    public final Intent intent;

    public RecorderInfoListener(ScreenRecordService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            // The flag is set before reporting. A later error with code 268435556 is then
            // suppressed by RecorderErrorListener, so only this message is reported.
            service.maxFileSizeReached = true;
            Log.i("ScreenRecordService", String.format(Locale.US, "onInfoListen what : %d | extra %d", what, extra));
            ResultReceiver receiver = intent.getParcelableExtra("listener");
            Bundle bundle1 = new Bundle();
            bundle1.putInt("error", 48);
            // The message is read from the service's resources, so it is already localised when it
            // reaches the receiver.
            bundle1.putString("errorReason", service.getString(R.string.not_enough_space));
            // Without a receiver in the intent, nothing is reported beyond the log line.
            if (receiver != null) {
                receiver.send(-1, bundle1);
            }
        }
    }
}
