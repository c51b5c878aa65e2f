package dev.talbera.meldalin.fragments.trigger.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.data.ConstraintEntity;
import app.data.TriggerActionsEntity;
import app.actions5.RadioOptionsFragment;
import app.dispatch2.ForegroundMonitor;
import app.dispatch2.KeyHandler;
import app.model.Action;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.fragments.LoadingScreens;
import dev.talbera.meldalin.fragments.remap.constraints.ChooseAppForConstraintFragment;
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment;
import dev.talbera.meldalin.services.NotificationListenerService;

/**
 * Job 3, an app constraint on a macro: the macro's constraints screen (started directly behind the
 * licence check, for the macro's uid) and the app picker on the same fragment manager; "app in
 * front" and a click on an app hand the result back under "app_constraint", and the constraints
 * screen's listener (ConstraintResultListener) adds a constraint_app_foreground constraint with the
 * app's package, saves it to the macro's row and reads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class MacrosConstraintsFragmentTest {

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    /**
     * Lays the constraints list out until it shows its one row, clicks that row and picks entry
     * choice of the row's menu (0 edit, 1 delete).
     */
    static void chooseOnTheRow(MacrosConstraintsFragment constraints, int choice) throws InterruptedException {
        RecyclerView rows = constraints.binding.recyclerView;
        waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1280, 720);
            return rows.getChildCount() == 1;
        });
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(choice), choice, choice);
        ShadowLooper.idleMainLooper();
    }

    /** A time trigger for Mondays at 7:30, as the alarm dialog makes one. */
    private static app.entity.AlarmConstraint mondayAt730() {
        app.entity.AlarmConstraint alarm = new app.entity.AlarmConstraint();
        alarm.setHour(7);
        alarm.setMinute(30);
        alarm.getDays().set(1, true);
        return alarm;
    }

    /** The alarm as a macro's one constraint, as the constraints screen stores it. */
    private static ArrayList<ConstraintEntity> asConstraints(app.entity.AlarmConstraint alarm) {
        return new ArrayList<>(java.util.Collections.singletonList(new ConstraintEntity("alarm",
                new ArrayList<>(java.util.Collections.singletonList(new app.data.Extra(alarm.getKey(), new com.google.gson.Gson().toJson(alarm)))))));
    }

    static List<ConstraintEntity> stored(Context context, String uid) throws Exception {
        Object[] row = new Object[1];
        Thread read = new Thread(() -> row[0] = AppDatabase.getInstance(context).getIntentDao().getByUid(uid));
        read.start();
        read.join();
        return ((TriggerActionsEntity) row[0]).getConstraintList();
    }

    @After
    public void forgetForegroundAndPlayback() {
        ForegroundMonitor.foregroundApp = "";
        ForegroundMonitor.foregroundActivity = "";
        ForegroundMonitor.playbackStates.clear();
        dev.talbera.meldalin.util.TvInputStateTracker.reset();
    }

    /**
     * Opens, as the app does, the constraints of a saved macro (go_home, uid) from the side menu's
     * Triggers row: the macro's settings, then its constraints row.
     */
    private static MacrosConstraintsFragment openMacroConstraints(SettingsActivity activity, String uid) throws Exception {
        return openMacroConstraints(activity, uid, new ArrayList<>());
    }

    /** The same, for a macro saved with the given constraints. */
    static MacrosConstraintsFragment openMacroConstraints(SettingsActivity activity, String uid, ArrayList<ConstraintEntity> saved) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<Integer, Action> steps = new HashMap<>();
        steps.put(1, new Action(0, "accessibility", "go_home"));
        TriggerActionsEntity macro = new TriggerActionsEntity(null, true, steps, "Event macro", "gmd_home", saved, uid);
        Thread insert = new Thread(() -> AppDatabase.getInstance(context).getIntentDao().insert(macro));
        insert.start();
        insert.join();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        LoadingScreens.waitForHome(host);
        LoadingScreens.open(activity, R.id.nav_menu_trigger);
        Bundle args = new Bundle();
        args.putString("uid", uid);
        activity.navController.navigate(R.id.action_nav_trigger_fragment_to_nav_app, args);
        ShadowLooper.idleMainLooper();
        MacrosConfigFragment settings = (MacrosConfigFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> !settings.constraintsPending);
        settings.findPreference("constraints").performClick();
        ShadowLooper.idleMainLooper();
        MacrosConstraintsFragment constraints = (MacrosConstraintsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> uid.equals(constraints.macros.getUid()));
        return constraints;
    }

    /** The constraints screen's add button, then the menu entry at position; returns the screen it opened. */
    @SuppressWarnings("unchecked")
    private static <T extends androidx.fragment.app.Fragment> T chooseFromMenu(SettingsActivity activity, MacrosConstraintsFragment constraints, int position) {
        constraints.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits until the picker's list shows rows, then clicks the row whose second line is packageName. */
    private static void clickApp(RadioOptionsFragment picker, String packageName) throws InterruptedException {
        RecyclerView list = picker.binding.recyclerView;
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1280, 720);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (packageName.contentEquals(((android.widget.TextView) row.findViewById(android.R.id.text2)).getText())) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(packageName + " not listed");
    }

    /**
     * Job 7, the playback-state trigger, from the side menu (Triggers, a macro, its constraints):
     * the constraints menu's "Playback state" opens PlaybackStateTriggerFragment; "Playing" and a
     * click on the app save a playback_state_playing trigger with the app's package to the macro.
     * Then the app's media session (Robolectric's MediaSessionManager and MediaController shadows)
     * reports playing to the connected notification listener, and the macro's action runs
     * (GLOBAL_ACTION_HOME through the key service) once, though the media callback reports the change twice.
     */
    @Test
    public void aPlaybackStateTriggerRunsTheMacroWhenItsAppPlays() throws Exception {
        AppDatabase.instance = null;
        KeyHandler.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = openMacroConstraints(activity, "macro_play");

        RadioOptionsFragment picker = chooseFromMenu(activity, constraints, 3);
        assertEquals(R.id.storageConstraintFragment, activity.navController.getCurrentDestination().getId());
        assertTrue(picker instanceof PlaybackStateTriggerFragment);
        picker.binding.optionOne.performClick();
        clickApp(picker, context.getPackageName());
        waitFor(() -> {
            try {
                return stored(context, "macro_play").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        ConstraintEntity saved = stored(context, "macro_play").get(0);
        assertEquals("playback_state_playing", saved.getType());
        assertEquals(context.getPackageName(), saved.getExtras().get(0).getData());

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        NotificationListenerService listener = Robolectric.setupService(NotificationListenerService.class);
        listener.onListenerConnected();
        MediaController player = new MediaController(context, new MediaSession(context, "player").getSessionToken());
        shadowOf(player).setPackageName(context.getPackageName());
        shadowOf((MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(player);
        shadowOf(player).executeOnPlaybackStateChanged(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 0L, 1f).build());
        waitFor(() -> performed.contains(AccessibilityService.GLOBAL_ACTION_HOME));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Collections.singletonList(AccessibilityService.GLOBAL_ACTION_HOME), performed);
    }

    /**
     * Job 7, the app-launch trigger, from the side menu (Triggers, a macro, its constraints): the
     * constraints menu's "App" opens the app picker; "app in front" and a click on the app save a
     * constraint_app_foreground trigger with the app's package to the macro. Then that app comes to
     * the front (a window-state event to the key service) and the macro's action runs
     * (GLOBAL_ACTION_HOME).
     */
    @Test
    public void anAppLaunchTriggerRunsTheMacroWhenItsAppComesToTheFront() throws Exception {
        AppDatabase.instance = null;
        KeyHandler.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        android.content.ComponentName player = new android.content.ComponentName("com.example.player", "com.example.player.MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(player);
        android.content.IntentFilter launcher = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        launcher.addCategory(android.content.Intent.CATEGORY_LEANBACK_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(player, launcher);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = openMacroConstraints(activity, "macro_launch");

        RadioOptionsFragment picker = chooseFromMenu(activity, constraints, 2);
        assertTrue(picker instanceof ChooseAppForConstraintFragment);
        picker.binding.optionOne.performClick();
        clickApp(picker, "com.example.player");
        waitFor(() -> {
            try {
                return stored(context, "macro_launch").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        ConstraintEntity saved = stored(context, "macro_launch").get(0);
        assertEquals("constraint_app_foreground", saved.getType());
        assertEquals("extra_package_name", saved.getExtras().get(0).getId());
        assertEquals("com.example.player", saved.getExtras().get(0).getData());

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        android.view.accessibility.AccessibilityEvent front =
                android.view.accessibility.AccessibilityEvent.obtain(android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        front.setPackageName("com.example.player");
        front.setClassName("com.example.player.MainActivity");
        service.onAccessibilityEvent(front);
        waitFor(() -> performed.contains(AccessibilityService.GLOBAL_ACTION_HOME));
    }

    /**
     * Job 7, the Bluetooth device trigger, from the side menu (Triggers, a macro, its constraints):
     * on a device with Bluetooth the constraints menu's "Bluetooth device" opens the paired-device
     * picker; "connected" and a click on the paired speaker save a constraint_bt_device_connected
     * trigger with its address to the macro. The speaker's ACL_CONNECTED broadcast then runs the
     * macro's action (GLOBAL_ACTION_HOME).
     */
    @Test
    public void aBluetoothDeviceTriggerRunsTheMacroWhenItsDeviceConnects() throws Exception {
        AppDatabase.instance = null;
        KeyHandler.instance = null;
        android.app.Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.bluetooth", true);
        android.bluetooth.BluetoothAdapter adapter = ((android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        android.bluetooth.BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(speaker).setName("Speaker");
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(speaker));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = openMacroConstraints(activity, "macro_bt_menu");

        RadioOptionsFragment picker = chooseFromMenu(activity, constraints, 4);
        assertTrue(picker instanceof BtDeviceTriggerFragment);
        picker.binding.optionOne.performClick();
        clickApp(picker, "00:11:22:33:44:55");
        waitFor(() -> {
            try {
                return stored(context, "macro_bt_menu").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("constraint_bt_device_connected", stored(context, "macro_bt_menu").get(0).getType());

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        context.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, speaker));
        waitFor(() -> performed.contains(AccessibilityService.GLOBAL_ACTION_HOME));
    }

    /** Picks the entry with this text in the newest list dialog. */
    private static void chooseLabelled(String label) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    /**
     * Job 7, the HDMI-input trigger, from the side menu (Triggers, a macro, its constraints), on a
     * device with TV inputs (the TV input service here answers with no inputs and keeps the callbacks
     * its managers register): the constraints menu's "HDMI input", then any input and "connected",
     * save an hdmi_input trigger to the macro. The recent-apps service, once started, watches the
     * saved HDMI triggers (ActionsSyncCoroutine) and registers its TV input callback; an input
     * reported connected then runs the macro's action (GLOBAL_ACTION_HOME).
     */
    @Test
    public void anHdmiInputTriggerRunsTheMacroWhenAnInputConnects() throws Exception {
        AppDatabase.instance = null;
        KeyHandler.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        List<android.media.tv.ITvInputManagerCallback> tvCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
        org.robolectric.shadows.ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, android.media.tv.ITvInputManager.class,
                new android.media.tv.ITvInputManager.Default() {
                    @Override
                    public List<android.media.tv.TvInputInfo> getTvInputList(int userId) {
                        return new ArrayList<>();
                    }

                    @Override
                    public void registerCallback(android.media.tv.ITvInputManagerCallback callback, int userId) {
                        tvCallbacks.add(callback);
                    }
                });
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = openMacroConstraints(activity, "macro_hdmi");

        constraints.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        chooseLabelled("HDMI input");
        chooseLabelled(context.getString(R.string.constraints_any_input));
        chooseLabelled(context.getString(R.string.constraints_input_connected));
        waitFor(() -> {
            try {
                return stored(context, "macro_hdmi").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("hdmi_input", stored(context, "macro_hdmi").get(0).getType());

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        org.robolectric.android.controller.ServiceController<dev.talbera.meldalin.services.RecentAppsService> recentApps =
                Robolectric.buildService(dev.talbera.meldalin.services.RecentAppsService.class).create();
        try {
            waitFor(() -> recentApps.get().tvInputCallback != null && recentApps.get().hdmiInputEntries.size() == 1);
            for (android.media.tv.ITvInputManagerCallback callback : tvCallbacks) {
                callback.onInputStateChanged("hdmi1", android.media.tv.TvInputManager.INPUT_STATE_CONNECTED);
            }
            waitFor(() -> performed.contains(AccessibilityService.GLOBAL_ACTION_HOME));
        } finally {
            recentApps.destroy();
        }
    }

    /**
     * The logcat trigger, from the side menu (Triggers, a macro, its constraints):
     * the constraints menu's "Logcat" opens the logcat trigger screen (logcatConstraintFragment);
     * on its editor page the pattern "connected", tag BluetoothHeadset and Save hand the constraint
     * back, and the constraints screen saves a logcat_entry constraint to the macro. The ADB service,
     * reading "logcat -v tag" from the adb daemon stand-in on 127.0.0.1, then gets the matching
     * line and the macro's action runs (GLOBAL_ACTION_HOME through the key service).
     */
    @Test
    public void aLogcatTriggerFromTheMenuRunsTheMacroOnAMatchingLine() throws Exception {
        AppDatabase.instance = null;
        KeyHandler.instance = null;
        dev.talbera.meldalin.AppSettings.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = openMacroConstraints(activity, "macro_logcat_menu");

        LogcatTriggerFragment trigger = chooseFromMenu(activity, constraints, 0);
        assertEquals(R.id.logcatConstraintFragment, activity.navController.getCurrentDestination().getId());
        View root = trigger.requireView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        ShadowLooper.idleMainLooper();
        app.meldalin.constraints.ConstraintEditFragment editor = null;
        for (androidx.fragment.app.Fragment page : trigger.getChildFragmentManager().getFragments()) {
            if (page instanceof app.meldalin.constraints.ConstraintEditFragment) {
                editor = (app.meldalin.constraints.ConstraintEditFragment) page;
            }
        }
        editor.binding.queryInput.setText("connected");
        editor.binding.tagInput.setText("BluetoothHeadset");
        editor.binding.firstRadioButton.performClick();
        ShadowLooper.idleMainLooper();
        trigger.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> {
            try {
                return stored(context, "macro_logcat_menu").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(R.id.macrosConstraintsFragment, activity.navController.getCurrentDestination().getId());
        ConstraintEntity saved = stored(context, "macro_logcat_menu").get(0);
        assertEquals("logcat_entry", saved.getType());
        assertEquals("BluetoothHeadset", saved.getExtras().get(0).getData());
        assertEquals("connected", saved.getExtras().get(1).getData());

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        try (standin.AdbDaemonStandIn daemon = new standin.AdbDaemonStandIn(0,
                command -> command.startsWith("logcat") ? "I/BluetoothHeadset: connected\n" : "")) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
                app.actions3.ActionHelper.serverHost = "127.0.0.1";
                app.actions3.ActionHelper.serverPort = free.getLocalPort();
            }
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("adb_backend", "adb")
                    .putString("adb_custom_port", String.valueOf(daemon.getPort())).commit();
            dev.talbera.meldalin.AppSettings.instance = null;
            org.robolectric.android.controller.ServiceController<dev.talbera.meldalin.services.AdbLibService> adb =
                    Robolectric.buildService(dev.talbera.meldalin.services.AdbLibService.class).create().startCommand(0, 1);
            try {
                waitFor(() -> performed.contains(AccessibilityService.GLOBAL_ACTION_HOME));
            } finally {
                adb.destroy();
                // The saved logcat trigger stays with this test: a later service reads a new database.
                AppDatabase.instance = null;
                app.actions3.ActionHelper.serverHost = "localhost";
                app.actions3.ActionHelper.serverPort = 15000;
            }
        }
    }

    /**
     * Editing a macro's time trigger from its row (Triggers, a macro saved with an
     * alarm at 7:30 on Mondays, its constraints): the row reads its time and weekday ("Time 07:30",
     * "Mon"), not the alarm's JSON; the row, then Edit, show the alarm dialog with the
     * saved time; a new time (21:05) and Save set the alarm at that time, and the constraints screen
     * replaces the constraint at that index: the macro keeps one alarm constraint, now at 21:05.
     */
    @Test
    public void editingATimeTriggerFromItsRowSetsTheNewTime() throws Exception {
        AppDatabase.instance = null;
        KeyHandler.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        org.robolectric.shadows.ShadowAlarmManager alarms =
                shadowOf((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        app.entity.AlarmConstraint alarm = mondayAt730();
        ArrayList<ConstraintEntity> saved = asConstraints(alarm);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = openMacroConstraints(activity, "macro_time_edit", saved);

        chooseOnTheRow(constraints, 0);
        View row = constraints.binding.recyclerView.getChildAt(0);
        assertEquals("Time 07:30", ((android.widget.TextView) row.findViewById(R.id.mapping_card_title)).getText().toString());
        assertEquals("Mon", ((android.widget.TextView) row.findViewById(R.id.mapping_card_value)).getText().toString());
        app.meldalin.constraints.AlarmDialogFragment dialog =
                (app.meldalin.constraints.AlarmDialogFragment) constraints.getParentFragmentManager().findFragmentByTag("alarm");
        assertEquals(7, (int) dialog.timePicker.getHour());
        assertEquals(30, (int) dialog.timePicker.getMinute());
        dialog.timePicker.setHour(21);
        dialog.timePicker.setMinute(5);
        ((AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> {
            try {
                List<ConstraintEntity> now = stored(context, "macro_time_edit");
                return now.size() == 1 && now.get(0).getExtras().get(0).getData().contains("\"hour\":21");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("alarm", stored(context, "macro_time_edit").get(0).getType());
        assertEquals(1, alarms.getScheduledAlarms().size());
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(java.util.Calendar.MONDAY, at.get(java.util.Calendar.DAY_OF_WEEK));
        assertEquals(21, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(java.util.Calendar.MINUTE));
    }

    /**
     * Deleting a macro's time trigger from its row: the macro's alarm (Mondays at 7:30)
     * is set; the row, then Delete, take the constraint out of the macro's row and cancel its alarm.
     */
    @Test
    public void deletingATimeTriggerFromItsRowCancelsItsAlarm() throws Exception {
        AppDatabase.instance = null;
        KeyHandler.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        org.robolectric.shadows.ShadowAlarmManager alarms =
                shadowOf((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        app.entity.AlarmConstraint alarm = mondayAt730();
        alarm.scheduleEnabledDays(context, "macro_time_delete");
        assertEquals(1, alarms.getScheduledAlarms().size());
        ArrayList<ConstraintEntity> saved = asConstraints(alarm);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = openMacroConstraints(activity, "macro_time_delete", saved);

        chooseOnTheRow(constraints, 1);
        waitFor(() -> {
            try {
                return stored(context, "macro_time_delete").isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        waitFor(() -> alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * The time trigger, from the side menu (Triggers, a macro, its constraints): the
     * constraints menu's "Time" opens the alarm dialog; the current time and today's weekday, then
     * Save, set the alarm (Robolectric's AlarmManager shadow) and the constraints screen saves an
     * "alarm" constraint to the macro. The alarm firing (its broadcast to AlarmReceiver) runs the
     * macro's action (GLOBAL_ACTION_HOME through the key service).
     */
    @Test
    public void aTimeTriggerFromTheMenuRunsTheMacroWhenItsAlarmFires() throws Exception {
        AppDatabase.instance = null;
        KeyHandler.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        org.robolectric.shadows.ShadowAlarmManager alarms =
                shadowOf((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = openMacroConstraints(activity, "macro_time_menu");
        // The receiver runs the macro only within the alarm's minute.
        while (java.util.Calendar.getInstance().get(java.util.Calendar.SECOND) >= 55) {
            Thread.sleep(100);
        }

        constraints.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        chooseLabelled(context.getString(R.string.trigger_menu_time));
        app.meldalin.constraints.AlarmDialogFragment dialog =
                (app.meldalin.constraints.AlarmDialogFragment) constraints.getParentFragmentManager().findFragmentByTag("alarm");
        java.util.Calendar now = java.util.Calendar.getInstance();
        dialog.timePicker.setHour(now.get(java.util.Calendar.HOUR_OF_DAY));
        dialog.timePicker.setMinute(now.get(java.util.Calendar.MINUTE));
        android.widget.CheckBox[] days = {dialog.checkBoxSun, dialog.checkBoxMon, dialog.checkBoxTue,
                dialog.checkBoxWed, dialog.checkBoxThu, dialog.checkBoxFri, dialog.checkBoxSat};
        days[now.get(java.util.Calendar.DAY_OF_WEEK) - 1].performClick();
        ((AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> {
            try {
                return stored(context, "macro_time_menu").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("alarm", stored(context, "macro_time_menu").get(0).getType());
        assertEquals(1, alarms.getScheduledAlarms().size());

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        alarms.getNextScheduledAlarm().operation.send();
        waitFor(() -> performed.contains(AccessibilityService.GLOBAL_ACTION_HOME));
    }
}
