package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.LocaleList;

import androidx.core.app.AppLocalesStorageHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.entity.ActionEntity;
import app.data.MenuEntity;
import app.data.TriggerActionsEntity;
import app.entity.AdbCommandEntity;
import app.entity.ShortcutEntity;
import app.entity.TapScreenEntity;
import app.model.Action;
import dev.talbera.meldalin.data.db.AppDatabase;
import settings.ActionConfig;
import settings.AdbCommandSettings;

/**
 * Backup and restore, moving old settings into the database (StartupTask kind 5, started by the
 * database's create callback): a key remap and an ADB command kept in preferences as older versions
 * kept them ("actions_settings" keycode_24, "menu_settings" adb_command_1) are in the actions and
 * adb_commands tables as soon as getDatabase hands out the new database (with the default back
 * remap for keycode 4 beside them), and the remap's preference is gone. Opening the same file again
 * moves nothing a second time.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTaskTest {

    /** The moved rows stay with this test: a later test opens a database of its own. */
    @After
    public void forgetDatabase() {
        AppDatabase.instance = null;
    }

    @Test
    public void oldSettingsAreInTheNewDatabaseWhenItIsHandedOutAndMoveOnce() {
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

        // The database singleton outlives each test's data folder; this open creates its file.
        AppDatabase.instance = null;
        List<?> actions = io(() -> AppDatabase.getInstance(context).actionDao().getAllActions());
        assertEquals(2, actions.size());
        ActionEntity moved = null;
        boolean back = false;
        for (Object row : actions) {
            ActionEntity entity = (ActionEntity) row;
            if (entity.getKeycode() == 24) {
                moved = entity;
            }
            back |= entity.getKeycode() == 4 && "back".equals(entity.getAction().packageName);
        }
        assertTrue(back);
        assertEquals("Volume up", moved.getLabel());
        assertEquals("home", moved.getAction().packageName);
        List<AdbCommandEntity> commands = io(() -> AppDatabase.getInstance(context).commandDao().getAll());
        assertEquals(1, commands.size());
        assertEquals("input keyevent 3", commands.get(0).getCommand());
        assertEquals("adb-1", commands.get(0).getUid());
        assertFalse(context.getSharedPreferences("actions_settings", Context.MODE_PRIVATE).contains("keycode_24"));

        // Second open of the same file: nothing is created, so nothing moves again (a second move
        // would add a second default row for keycode 4 and a second command).
        AppDatabase.instance.close();
        AppDatabase.instance = null;
        assertEquals(2, io(() -> AppDatabase.getInstance(context).actionDao().getAllActions()).size());
        assertEquals(1, io(() -> AppDatabase.getInstance(context).commandDao().getAll()).size());
    }

    /**
     * A remap kept beside one that can't be read (keycode_23 holds no JSON) is not lost: the move
     * stops at the unreadable entry, and the readable remap is still in the preferences if it is
     * not in the database.
     */
    @Test
    public void aRemapBesideAnUnreadableOneIsNotLost() {
        Application context = RuntimeEnvironment.getApplication();
        ActionConfig remap = new ActionConfig();
        remap.keyCode = 24;
        remap.shortPress = new Action(0, "accessibility", "home");
        context.getSharedPreferences("actions_settings", Context.MODE_PRIVATE).edit()
                .putString("keycode_24", new Gson().toJson(remap)).putString("keycode_23", "not json").commit();

        AppDatabase.instance = null;
        List<?> actions = io(() -> AppDatabase.getInstance(context).actionDao().getAllActions());
        boolean moved = false;
        for (Object row : actions) {
            moved |= ((ActionEntity) row).getKeycode() == 24;
        }
        assertTrue(moved || context.getSharedPreferences("actions_settings", Context.MODE_PRIVATE).contains("keycode_24"));
    }

    /**
     * A trigger kept in "menu_settings" (the power-on trigger with one action) is moved into the
     * trigger_actions table, and the kinds moved after it (here an ADB command) are moved too.
     */
    @Test
    public void aStoredTriggerIsMovedAndTheMoveGoesOn() {
        Application context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        Map<Integer, Action> steps = new LinkedHashMap<>();
        steps.put(1, new Action(0, "accessibility", "go_home"));
        TriggerActionsEntity trigger = new TriggerActionsEntity(null, true, steps, "", "", new ArrayList(), "trigger_actions_power_on");
        AdbCommandSettings command = new AdbCommandSettings();
        command.command = "input keyevent 3";
        command.uid = "adb-1";
        context.getSharedPreferences("menu_settings", Context.MODE_PRIVATE).edit()
                .putString("trigger_actions_power_on", gson.toJson(trigger))
                .putString("adb_command_1", gson.toJson(command)).commit();

        AppDatabase.instance = null;
        TriggerActionsEntity moved = io(() -> AppDatabase.getInstance(context).triggerActionDao().getByUid("trigger_actions_power_on"));
        assertEquals("go_home", moved.getActions().get(1).packageName);
        assertEquals(1, io(() -> AppDatabase.getInstance(context).commandDao().getAll()).size());
    }

    /** Two menus kept in "menu_settings" are moved as they were kept: their titles and own uids. */
    @Test
    public void storedMenusAreMovedWithTheirOwnData() {
        Application context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        MenuEntity apps = new MenuEntity(0);
        apps.setTitle("Apps");
        apps.setUid("menu-apps");
        MenuEntity games = new MenuEntity(0);
        games.setTitle("Games");
        games.setUid("menu-games");
        context.getSharedPreferences("menu_settings", Context.MODE_PRIVATE).edit()
                .putString("menu_1", gson.toJson(apps)).putString("menu_2", gson.toJson(games)).commit();

        AppDatabase.instance = null;
        List<MenuEntity> menus = io(() -> AppDatabase.getInstance(context).menuDao().getAll());
        HashSet<String> kept = new HashSet<>();
        for (MenuEntity menu : menus) {
            kept.add(menu.getUid() + " " + menu.getTitle());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("menu-apps Apps", "menu-games Games")), kept);
    }

    /** A shortcut and a screen tap kept in "menu_settings" are moved with their own data. */
    @Test
    public void storedShortcutsAndTapsAreMovedWithTheirOwnData() {
        Application context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        ShortcutEntity shortcut = new ShortcutEntity(null, "icon.png", "https://example.com", "Example", "com.example", "sc-1");
        TapScreenEntity tap = new TapScreenEntity(null, "OK button", "gmd_touch_app", 0.5f, 0.25f, "tap-1");
        context.getSharedPreferences("menu_settings", Context.MODE_PRIVATE).edit()
                .putString("shortcut_1", gson.toJson(shortcut)).putString("tap_screen_1", gson.toJson(tap)).commit();

        AppDatabase.instance = null;
        ShortcutEntity movedShortcut = io(() -> AppDatabase.getInstance(context).shortcutDao().getById("sc-1"));
        assertEquals("Example", movedShortcut.getTitle());
        assertEquals("https://example.com", movedShortcut.getUri());
        TapScreenEntity movedTap = io(() -> AppDatabase.getInstance(context).tapScreenDao().findByName("tap-1"));
        assertEquals("OK button", movedTap.getTitle());
        assertEquals(0.25f, movedTap.getY(), 0f);
    }

    /**
     * The app-locale sync (any kind past 5) on a first run with a locale that the app stored and
     * none at system level: the stored locale goes to the system, and the sync is marked done.
     */
    @Test
    public void aStoredAppLocaleGoesToTheSystemWhenItHasNone() {
        Application context = RuntimeEnvironment.getApplication();
        AppLocalesStorageHelper.persistLocales(context, "fr");
        LocaleManager localeManager = context.getSystemService(LocaleManager.class);
        localeManager.setApplicationLocales(LocaleList.getEmptyLocaleList());

        new StartupTask(context, 6).run();

        assertEquals("fr", localeManager.getApplicationLocales().toLanguageTags());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(
                new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")));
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
}
