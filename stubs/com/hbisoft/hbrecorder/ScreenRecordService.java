// Stand-in for HBRecorder's ScreenRecordService (com.github.HBiSoft:HBRecorder, not served here): screen capture
// can't be had on this host, so the service records nothing. When started it answers through the "listener"
// ResultReceiver of its intent the way HBRecorder reports a failure (result -1 with "error" and "errorReason"),
// so the app takes its error path, and then stops itself.
package com.hbisoft.hbrecorder;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

public class ScreenRecordService extends Service {
    /** HBRecorder's GENERAL_ERROR code. */
    private static final int GENERAL_ERROR = 100;

    /** Set by the recorder's info listener once the maximum file size is reached; its error listener reads it. */
    public boolean maxFileSizeReached;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ResultReceiver receiver = intent != null ? intent.getParcelableExtra("listener") : null;
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("error", GENERAL_ERROR);
            bundle.putString("errorReason", "Screen capture is not available on this device.");
            receiver.send(-1, bundle);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
