/*
 * Forwards MediaRecorder errors from ScreenRecordService to the ResultReceiver stored under the
 * intent's "listener" extra. The report is a bundle with error 38 and errorReason set to the what
 * code as text, sent with result code -1.
 */
package app.recording;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.hbisoft.hbrecorder.ScreenRecordService;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final ScreenRecordService service;
    public final Intent intent;

    public RecorderErrorListener(ScreenRecordService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        // Error 268435556 is not reported once the maximum file size was reached.
        if (what != 268435556 || !service.maxFileSizeReached) {
            ResultReceiver receiver = intent.getParcelableExtra("listener");
            Bundle bundle1 = new Bundle();
            bundle1.putInt("error", 38);
            // For example, what 1 becomes the string "1".
            bundle1.putString("errorReason", String.valueOf(what));
            // If the intent carries no receiver, the error is dropped without a report.
            if (receiver != null) {
                // Result code -1 is the only code RecorderResultReceiver acts on.
                receiver.send(-1, bundle1);
            }
        }
    }
}
