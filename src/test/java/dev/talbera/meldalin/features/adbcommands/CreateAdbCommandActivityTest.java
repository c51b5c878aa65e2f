package dev.talbera.meldalin.features.adbcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.navigation.fragment.NavHostFragment;

import app.binding.LoginFormBinding;
import app.entity.AdbCommandEntity;
import app.model.Action;
import app.model.ActionItem;

import com.mikepenz.iconics.IconicsDrawable;

import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.util.ResetAppOpsCoroutineKt;
import dev.talbera.meldalin.util.TvActionUtils;
import dev.talbera.meldalin.icons.IconsFragmentTest;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.AdbDaemonStandIn;

/**
 * ADB shell command action on a remote ADB host: in CreateAdbCommandActivity's form the user types
 * name and command, ticks "remote", types the host (an ADB daemon stand-in on 127.0.0.1) and picks
 * an icon (a new command has none, and Save stays disabled until then). Run hands the command to
 * AdbLibService, whose ADB client opens "shell:<command>" on that daemon; Save stores the row in
 * adb_commands and the activity finishes with RESULT_OK. Mapped to a key, the saved row runs through
 * the key service's TvActionUtils.runAction (RunAdbCommandCoroutine): AdbLibService gets its command
 * and host and the daemon opens the shell again.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAdbCommandActivityTest {
    @Test
    public void runsOnTheRemoteHostAndSaves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The ADB services started here are destroyed at the end, which ends their reconnect loops.
        java.util.List<org.robolectric.android.controller.ServiceController<AdbLibService>> services = new java.util.ArrayList<>();
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            CreateAdbCommandActivity activity = Robolectric.buildActivity(CreateAdbCommandActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            ConfigAdbCommandFragment form = (ConfigAdbCommandFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertNotNull(form);
            LoginFormBinding binding = (LoginFormBinding) form.binding;
            binding.nameInput.setText("Show ip");
            binding.textInput.setText("echo hello");
            binding.rememberCheckBox.performClick();
            binding.valueInput.setText("127.0.0.1:" + daemon.getPort());
            // A new command has no icon yet: the user picks one in the icon picker.
            IconsFragmentTest.pickIcon(binding.badgeView, form.getParentFragmentManager(), "gmd_code");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The header shows the picked icon.
            assertEquals("gmd_code", ((IconicsDrawable) binding.badgeView.getDrawable()).getIcon().getName());

            // Run: the service gets the command and the remote address.
            binding.submitButton.performClick();
            ShadowLooper.idleMainLooper();
            Intent run = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(run);
            assertEquals(AdbLibService.class.getName(), run.getComponent().getClassName());
            services.add(Robolectric.buildService(AdbLibService.class, run).create().startCommand(0, 1));
            for (int i = 0; i < 100 && !opened(daemon, "shell:echo hello"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(opened(daemon, "shell:echo hello"));

            // Save.
            assertTrue(binding.cancelButton.isEnabled());
            binding.cancelButton.performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String uid = form.getViewModel().currentCommand.getUid();
            AdbCommandEntity saved = onIo(() -> AppDatabase.versionCallback.getInstance(context).adbCommandDao().getById(uid));
            assertNotNull(saved);
            assertEquals("Show ip", saved.getLabel());
            assertEquals("echo hello", saved.getCommand());
            assertTrue(saved.isSendToRemote());
            assertEquals("127.0.0.1:" + daemon.getPort(), saved.getRemoteAddress());

            // Mapped to a key (the action chooser's action for the library row, its uid as key), the key
            // service's runAction hands the saved command and host to AdbLibService, which runs it there.
            synchronized (daemon.openedServices) {
                daemon.openedServices.clear();
            }
            KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
            Action mapped = TvActionUtils.toActionModel(new ActionItem(null, "Show ip", "adb_command", uid, ""));
            TvActionUtils.runAction(context, mapped, service);
            Intent started = null;
            for (int i = 0; i < 100 && started == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (next != null && AdbLibService.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
            assertNotNull(started);
            assertEquals("echo hello", started.getStringExtra("command"));
            assertEquals("127.0.0.1:" + daemon.getPort(), started.getStringExtra("remoteAddress"));
            services.add(Robolectric.buildService(AdbLibService.class, started).create().startCommand(0, 2));
            for (int i = 0; i < 100 && !opened(daemon, "shell:echo hello"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(opened(daemon, "shell:echo hello"));
        } finally {
            for (org.robolectric.android.controller.ServiceController<AdbLibService> service : services) {
                service.destroy();
            }
        }
    }

    /**
     * resetAppOps for a saved command's item (its uid as key) removes the command's row from
     * adb_commands, and only then runs the toast callback on the main thread.
     */
    @Test
    public void resetAppOpsRemovesTheCommandsRowBeforeItsToast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        onIo(() -> AppDatabase.versionCallback.getInstance(context).adbCommandDao()
                .insertCommand(new AdbCommandEntity(null, "echo hello", "Show ip", "gmd_code", true, "adb-reset", false, "")));
        assertNotNull(onIo(() -> AppDatabase.versionCallback.getInstance(context).adbCommandDao().getById("adb-reset")));
        boolean[] toasted = {false};
        ActionItem item = new ActionItem(null, "Show ip", "adb_command", "adb-reset", "");
        FutureTask<Object> reset = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ResetAppOpsCoroutineKt.resetAppOps(context, item, () -> {
                    toasted[0] = true;
                    return Unit.INSTANCE;
                }, continuation)));
        new Thread(reset).start();
        for (int i = 0; i < 100 && !reset.isDone(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        reset.get(1, TimeUnit.SECONDS);
        assertTrue(toasted[0]);
        assertNull(onIo(() -> AppDatabase.versionCallback.getInstance(context).adbCommandDao().getById("adb-reset")));
    }

    private static boolean opened(AdbDaemonStandIn daemon, String service) {
        synchronized (daemon.openedServices) {
            return daemon.openedServices.contains(service);
        }
    }

    /** Room refuses queries on the main thread: reads the database on another one. */
    private static <T> T onIo(Callable<T> query) throws Exception {
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }
}
