package dev.talbera.meldalin.fragments.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static dev.talbera.meldalin.fragments.LoadingScreens.rows;
import static dev.talbera.meldalin.fragments.LoadingScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.services.AdbLibService;
import standin.AdbDaemonStandIn;

/**
 * Granting permissions and app-ops from the permissions screen (GrantPermissionsFragment): it lists
 * what the app lacks; picking "usage access" sends "pm grant ... PACKAGE_USAGE_STATS" and "appops
 * set ... android:get_usage_stats allow", picking "secure settings" sends "pm grant ...
 * WRITE_SECURE_SETTINGS", picking "run in the background" sends one "appops set" per background
 * app-op (63, 70), each through the ADB service to the adb daemon stand-in (which applies them, as
 * the device would). Checked: the commands the daemon ran, and that the screen reloads without the
 * granted rows and closes its loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GrantPermissionsFragmentTest {
    /** Picks the row titled title, then hands the commands it starts (count of them) to the ADB service. */
    private static void pick(GrantPermissionsFragment screen, String title, int count, ServiceController<AdbLibService>[] service)
            throws InterruptedException {
        RecyclerView list = screen.binding.recyclerView;
        list.getChildAt(rows(screen).indexOf(title)).performClick();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                started.add(next);
            }
            return started.size() >= count;
        });
        for (Intent command : started) {
            assertEquals(AdbLibService.class.getName(), command.getComponent().getClassName());
            service[0] = service[0] == null ? Robolectric.buildService(AdbLibService.class, command).create().startCommand(0, 1)
                    : service[0].withIntent(command).startCommand(0, 2);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickedPermissionsAreGrantedThroughAdbAndLeaveTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_DEFAULT);
        List<String> ran = new CopyOnWriteArrayList<>();
        // The device's side: pm grant and appops set change what the app is allowed.
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0, command -> {
            ran.add(command);
            if (command.equals("pm grant " + pkg + " android.permission.WRITE_SECURE_SETTINGS")) {
                shadowOf(app).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
            } else if (command.equals("appops set " + pkg + " android:get_usage_stats allow")) {
                appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED);
            }
            return "";
        })) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("adb_backend", "adb")
                    .putString("adb_custom_port", String.valueOf(daemon.getPort())).commit();
            AppSettings.instance = null;

            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            GrantPermissionsFragment screen = new GrantPermissionsFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
            String usage = app.getString(R.string.prefscreens_grant_usage_stats);
            String secure = app.getString(R.string.prefscreens_grant_secure_settings);
            waitFor(() -> rows(screen).contains(usage) && rows(screen).contains(secure));
            int before = rows(screen).size();

            ServiceController<AdbLibService>[] service = new ServiceController[1];
            try {
                // The ADB service runs from the app's start, connected, before a row is picked: the
                // screen reloads one second after it starts the commands.
                service[0] = Robolectric.buildService(AdbLibService.class).create();
                waitFor(() -> service[0].get().isConnected());
                pick(screen, usage, 2, service);
                waitFor(() -> !rows(screen).contains(usage));
                assertTrue(ran.toString(), ran.contains("pm grant " + pkg + " android.permission.PACKAGE_USAGE_STATS"));
                assertTrue(ran.toString(), ran.contains("appops set " + pkg + " android:get_usage_stats allow"));
                assertEquals(AppOpsManager.MODE_ALLOWED,
                        appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg));

                pick(screen, secure, 1, service);
                waitFor(() -> !rows(screen).contains(secure));
                assertTrue(ran.toString(), ran.contains("pm grant " + pkg + " android.permission.WRITE_SECURE_SETTINGS"));
                assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS"));
                assertEquals(before - 2, rows(screen).size());

                pick(screen, app.getString(R.string.prefscreens_grant_auto_start), 1, service);
                String background = "(appops set --uid " + pkg + " 63 allow || appops set " + pkg + " 63 allow); "
                        + "(appops set --uid " + pkg + " 70 allow || appops set " + pkg + " 70 allow)";
                waitFor(() -> ran.contains(background) && !screen.getLoadingDialog().isShowing());
            } finally {
                if (service[0] != null) {
                    service[0].destroy();
                }
                // The settings singleton read this test's preferences; later tests read their own.
                AppSettings.instance = null;
            }
        }
    }
}
