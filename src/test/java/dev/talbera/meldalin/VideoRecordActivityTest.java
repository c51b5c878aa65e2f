package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hbisoft.hbrecorder.ScreenRecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5, screen recording: with the audio permission held, the record button asks for the screen
 * capture; once it is granted the recording service (the screen-capture stand-in) is started with
 * the recording's size, folder and result receiver and the button offers to stop. The stand-in
 * answers that capture is not available, and the screen takes the recorder's error path: the
 * service is stopped, the button offers to record again and the failure is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {
    @Test
    public void recordingStartsTheServiceAndStopsOnItsAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();

        activity.recordButton.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(capture);
        assertEquals(VideoRecordActivity.requestCode, capture.requestCode);

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), service.getComponent().getClassName());
        assertEquals(30, service.getIntExtra("FPS", 0));
        assertNotNull(service.getStringExtra("path"));
        assertEquals(activity.getString(R.string.stop_recording), activity.recordButton.getText().toString());

        Robolectric.buildService(ScreenRecordService.class, service).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(ScreenRecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(activity.getString(R.string.start_recording), activity.recordButton.getText().toString());
        assertEquals(activity.getString(R.string.recording_failed, 100, "Screen capture is not available on this device."),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without the audio permission the record button asks for it (request 22) instead of asking
     * for the screen capture; refusing it shows why nothing is recorded.
     */
    @Test
    public void recordingWaitsForTheAudioPermission() {
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();

        activity.recordButton.performClick();
        // The only screen asked for is the permission prompt, not the screen capture.
        assertEquals(22, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(22, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        activity.onRequestPermissionsResult(22, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.permissionsGranted);
        assertEquals(activity.getString(R.string.recording_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
