package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.preferences.ADBFragment;
import dev.talbera.meldalin.services.AdbLibService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.AdbDaemonStandIn;

/**
 * Low-level remap through getevent: on the ADB screen, "Own getevent codes" opens the remap dialog;
 * its start button opens the code entry, which starts a capture (REMAP_WITH_GETEVENT). The ADB
 * service reads "getevent" from the daemon stand-in (a key press in getevent's own output), the
 * captured scan and key lines fill the entry, and saving with the key stores them in
 * custom_getevent_codes.
 */
@RunWith(RobolectricTestRunner.class)
public class RemapDialogFragmentTest {
    private static final String GETEVENT = "add device 1: /dev/input/event3\n"
            + "  name:     \"remote\"\n"
            + "/dev/input/event3: 0004 0004 000c0041\n"
            + "/dev/input/event3: 0001 0160 00000001\n"
            + "/dev/input/event3: 0000 0000 00000000\n"
            + "/dev/input/event3: 0004 0004 000c0041\n"
            + "/dev/input/event3: 0001 0160 00000000\n"
            + "/dev/input/event3: 0000 0000 00000000\n";

    @Test
    public void capturedGeteventCodesAreSavedWithTheKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0, command -> "getevent".equals(command) ? GETEVENT : "")) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("adb_backend", "adb")
                    .putString("adb_custom_port", String.valueOf(daemon.getPort())).commit();
            AppSettings.instance = null;

            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            ADBFragment screen = new ADBFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
            screen.findPreference("custom_getevent_codes").performClick();
            ShadowLooper.idleMainLooper();
            RemapDialogFragment dialog = (RemapDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("CustomGeteventCodesDialogFragment");
            assertNotNull(dialog);

            dialog.binding.startButton.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(dialog.dialog.isShowing());
            Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(AdbLibService.ACTION_REMAP_WITH_GETEVENT, capture.getAction());
            ServiceController<AdbLibService> service = Robolectric.buildService(AdbLibService.class, capture).create().startCommand(0, 1);
            try {
                for (int i = 0; i < 200 && dialog.firstCodeField.getText().length() == 0; i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
                assertEquals("0004 0004 000c0041", dialog.firstCodeField.getText().toString());
                assertEquals("0001 0160 00000001", dialog.secondCodeField.getText().toString());

                ((EditText) dialog.dialog.findViewById(2131427719)).setText("85");
                dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                String saved = PreferenceManager.getDefaultSharedPreferences(context).getString("custom_getevent_codes", "");
                assertTrue(saved, saved.contains("0004 0004 000c0041"));
                assertTrue(saved, saved.contains("85"));
            } finally {
                service.destroy();
            }
        }
    }
}
