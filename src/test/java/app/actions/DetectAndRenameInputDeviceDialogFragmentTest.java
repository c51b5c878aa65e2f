package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicReference;

import app.dispatch2.KeyHandler;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.data.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 2, detecting and renaming a remote: while the detect dialog is open, a key pressed on a
 * remote reaches the key service, which reports it (KEY_EVENT_DETECTED) instead of remapping it;
 * the dialog takes that remote, and saving stores the name typed for its descriptor.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectAndRenameInputDeviceDialogFragmentTest {

    private static String savedName(String descriptor) throws InterruptedException {
        AtomicReference<String> name = new AtomicReference<>();
        Thread read = new Thread(() -> name.set(AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .inputDeviceDao().getName(descriptor)));
        read.start();
        read.join();
        return name.get();
    }

    @Test
    public void aKeyFromARemoteNamesThatRemote() throws Exception {
        KeyHandler.instance = null;
        AppSettings.instance = null;
        InputDevice remote = ShadowInputDevice.makeInputDeviceNamed("Remote A");
        ReflectionHelpers.setField(remote, "mId", 7);
        ReflectionHelpers.setField(remote, "mDescriptor", "remote-a");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager.class)).addInputDevice(remote);

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetectAndRenameInputDeviceDialogFragment dialog = new DetectAndRenameInputDeviceDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "detect");
        ShadowLooper.idleMainLooper();
        assertTrue(service.keyHandler.eventDetectActive);

        pressOn(service, remote);
        assertEquals("remote-a", dialog.deviceName);
        assertTrue(dialog.saveButton.isEnabled());

        dialog.deviceNameEdit.setText("Living room");
        dialog.saveButton.performClick();
        for (int i = 0; i < 200 && savedName("remote-a") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("Living room", savedName("remote-a"));

        // Detecting the same remote again offers the name it was saved under.
        DetectAndRenameInputDeviceDialogFragment again = new DetectAndRenameInputDeviceDialogFragment();
        again.show(activity.getSupportFragmentManager(), "detect");
        ShadowLooper.idleMainLooper();
        pressOn(service, remote);
        for (int i = 0; i < 200 && !"Living room".equals(again.deviceNameEdit.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("Living room", again.deviceNameEdit.getText().toString());
    }

    /** A press and release of a key on the remote, delivered to the key service. */
    private static void pressOn(KeyAccessibilityService service, InputDevice remote) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(t, t, action, KeyEvent.KEYCODE_PROG_RED, 0, 0, 7, 0);
            ((ShadowInputEvent) Shadow.extract(event)).setDevice(remote);
            service.onKeyEvent(event);
        }
        ShadowLooper.idleMainLooper();
    }
}
