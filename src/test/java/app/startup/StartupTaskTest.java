package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.entity.ActionEntity;
import app.entity.AdbCommandEntity;
import app.model.Action;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import settings.ActionConfig;
import settings.AdbCommandSettings;

/**
 * Backup and restore, moving old settings into the database: a key remap and an ADB command kept
 * in preferences as older versions kept them ("actions_settings" keycode_24, "menu_settings"
 * adb_command_1) are in the actions and adb_commands tables once the app has started and opened
 * its new database (with the default back remap for keycode 4 beside them), and the remap's
 * preference is gone. A second start on the same database file does not move anything again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTaskTest {
    @Test
    public void oldSettingsMoveIntoTheNewDatabaseOnce() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        ActionConfig remap = new ActionConfig();
        remap.keyCode = 24;
        remap.label = "Volume up";
        remap.shortPress = new Action(0, "accessibility", "home");
        context.getSharedPreferences("actions_settings", Context.MODE_PRIVATE).edit()
                .putString("keycode_24", gson.toJson(remap)).commit();
        AdbCommandSettings command = new AdbCommandSettings();
        command.command = "input keyevent 3";
        command.label = "Home";
        command.uid = "adb-1";
        context.getSharedPreferences("menu_settings", Context.MODE_PRIVATE).edit()
                .putString("adb_command_1", gson.toJson(command)).commit();

        // The database singleton outlives each test's data folder; this start creates its file.
        AppDatabase.instance = null;
        Robolectric.buildActivity(SettingsActivity.class).setup();
        await(() -> io(() -> AppDatabase.getInstance(context).commandDao().getAll()).size() == 1);

        List<?> actions = io(() -> AppDatabase.getInstance(context).actionDao().getAllActions());
        assertEquals(2, actions.size());
        ActionEntity moved = null;
        boolean back = false;
        for (Object row : actions) {
            ActionEntity entity = (ActionEntity) row;
            if (entity.getKeycode() == 24) {
                moved = entity;
            }
            back |= entity.getKeycode() == 4;
        }
        assertTrue(back);
        assertEquals("Volume up", moved.getLabel());
        assertEquals("home", moved.getAction().packageName);
        AdbCommandEntity adb = io(() -> AppDatabase.getInstance(context).commandDao().getAll()).get(0);
        assertEquals("input keyevent 3", adb.getCommand());
        assertEquals("adb-1", adb.getUid());
        assertFalse(context.getSharedPreferences("actions_settings", Context.MODE_PRIVATE).contains("keycode_24"));

        // Second start: the database file is there, so its open creates nothing and moves nothing;
        // a second move would have added a second default row for keycode 4.
        assertTrue(context.getDatabasePath("tvqa.db").exists());
        AppDatabase.instance = null;
        Robolectric.buildActivity(SettingsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, io(() -> AppDatabase.getInstance(context).commandDao().getAll()).size());
        assertEquals(2, io(() -> AppDatabase.getInstance(context).actionDao().getAllActions()).size());
    }

    /** Room refuses the main thread; the test reads the tables from a worker, as the app does. */
    private static <T> T io(Callable<T> work) {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    /** The move runs on its own thread; its result is polled for, with the main looper run between. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
