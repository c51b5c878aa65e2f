package app.actions5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;
import android.hardware.hdmi.HdmiDeviceInfo;
import android.media.tv.ITvInputManager;
import android.media.tv.TvContract;
import android.media.tv.TvInputInfo;
import androidx.preference.PreferenceManager;
import java.util.Collections;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.services.AdbLibService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import standin.AdbDaemonStandIn;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.Action;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import app.config.ui.ClickActionType;
import app.config.ui.ColorValue;
import app.entity.IntentEntity;
import android.app.AlertDialog;
import android.widget.ListView;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 4: the built-in system actions of the action list (the "short actions" tab, the catalogue
 * of RegexUtils): choosing home, back, recents, power dialog, notifications or screenshot hands
 * the chosen action back as the "chosen_action" result, and running that action through the key
 * service reaches the matching global action; its media entries press their media keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionListFragmentTest {

    /** The chooser that hosts the list tabs (the list's view model is scoped to it). */
    public static class Host extends Fragment {
        static final int CONTAINER = View.generateViewId();
        final List<String> chosen = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout frame = new FrameLayout(requireContext());
            frame.setId(CONTAINER);
            getChildFragmentManager().setFragmentResultListener("chosen_action", this,
                    (key, result) -> chosen.add(result.getString("action")));
            return frame;
        }
    }

    /** The short-actions tab, as the chooser shows it, with its list loaded. */
    private static ActionListFragment shortActions(Host host) throws Exception {
        return tab(host, R.string.actions_short);
    }

    /** The chooser's tab of this type (its title string), with its list loaded. */
    private static ActionListFragment tab(Host host, int tabType) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        ActionListFragment list = new ActionListFragment();
        Bundle args = new Bundle();
        args.putInt("tabType", tabType);
        list.setArguments(args);
        host.getChildFragmentManager().beginTransaction().add(Host.CONTAINER, list).commitNow();
        for (int i = 0; i < 500 && list.helper == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertNotNull(list.helper);
        return list;
    }

    /** Clicks the list's entry of this type and key and returns the action it hands back. */
    private static Action choose(ActionListFragment list, Host host, String type, String key) {
        int position = -1;
        for (int i = 0; i < list.items.size(); i++) {
            if (type.equals(list.items.get(i).type) && key.equals(list.items.get(i).key)) position = i;
        }
        assertTrue(key, position >= 0);
        // Only laid-out rows can be clicked: the row is scrolled into view first.
        list.binding.recycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.onItemClicked(position);
        ShadowLooper.idleMainLooper();
        return new Gson().fromJson(host.chosen.get(host.chosen.size() - 1), Action.class);
    }

    /**
     * The media entries of the same tab (play, pause, stop, next, previous, rewind, fast forward): each
     * chosen action, run through the key service, presses its media key (down and up) through the
     * audio service.
     */
    @Test
    public void choosingAMediaActionPressesItsMediaKey() throws Exception {
        Host host = new Host();
        ActionListFragment list = shortActions(host);
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        ShadowAudioManager audio = shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE));
        String[] names = {"play", "pause", "stop", "next", "prev", "rewind", "forward"};
        int[] expected = {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_REWIND,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD};
        for (int n = 0; n < names.length; n++) {
            audio.clearDispatchedMediaKeyEvents();
            service.sendActionClick(choose(list, host, "media", names[n]));
            List<KeyEvent> sent = audio.getDispatchedMediaKeyEvents();
            assertEquals(names[n], 2, sent.size());
            assertEquals(KeyEvent.ACTION_DOWN, sent.get(0).getAction());
            assertEquals(KeyEvent.ACTION_UP, sent.get(1).getAction());
            assertEquals(names[n], expected[n], sent.get(0).getKeyCode());
            assertEquals(names[n], expected[n], sent.get(1).getKeyCode());
        }
    }

    @Test
    public void choosingABuiltInActionRunsItsGlobalAction() throws Exception {
        Host host = new Host();
        ActionListFragment list = shortActions(host);
        // The catalogue reads its labels by fixed id (public.xml): the home row says "Home".
        for (app.model.ActionItem item : list.items) {
            if ("go_home".equals(item.key)) assertEquals("Home", item.label);
        }
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        String[] names = {"go_home", "back", "open_recent", "power_dialog", "open_notifications", "take_screenshot"};
        int[] expected = {AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT};
        for (int n = 0; n < names.length; n++) {
            service.sendActionClick(choose(list, host, "accessibility", names[n]));
            assertEquals(n + 1, host.chosen.size());
            assertEquals(expected[n], (int) shadowOf(service).getGlobalActionsPerformed().get(n));
        }
    }

    /**
     * The "adb" entries of the same tab (reboot, shutdown): each chosen action, run through the key
     * service, hands its plain shell command ("reboot", "reboot -p") to the ADB service, whose own
     * ADB client opens it as a shell on the adb daemon stand-in (127.0.0.1).
     */
    @Test
    public void choosingRebootOrShutdownRunsItsShellCommandOverAdb() throws Exception {
        Host host = new Host();
        ActionListFragment list = shortActions(host);
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        Application app = RuntimeEnvironment.getApplication();
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("adb_backend", "adb")
                    .putString("adb_custom_port", String.valueOf(daemon.getPort())).commit();
            AppSettings.instance = null;
            String[] keys = {"reboot", "shutdown"};
            String[] commands = {"reboot", "reboot -p"};
            for (int n = 0; n < keys.length; n++) {
                service.sendActionClick(choose(list, host, "adb", keys[n]));
                Intent run = shadowOf(app).getNextStartedService();
                while (run != null && !AdbLibService.ACTION_RUN_COMMAND.equals(run.getAction())) {
                    run = shadowOf(app).getNextStartedService();
                }
                assertNotNull(keys[n], run);
                assertEquals(AdbLibService.class.getName(), run.getComponent().getClassName());
                assertEquals(commands[n], run.getStringExtra("command"));
                ServiceController<AdbLibService> adb = Robolectric.buildService(AdbLibService.class, run).create().startCommand(0, n + 1);
                try {
                    waitForShell(daemon, commands[n]);
                } finally {
                    adb.destroy();
                }
            }
        } finally {
            AppSettings.instance = null;
        }
    }

    /**
     * The Bluetooth entries of the same tab (bluetooth_on, bluetooth_off), run through the key service on
     * Android 13+, where an app may no longer switch Bluetooth itself: each opens its shell command
     * ("cmd bluetooth_manager enable" / "disable", Enable/DisableBluetoothSuspendLambda) through the
     * app's ADB client on the adb daemon stand-in (127.0.0.1).
     */
    @Test
    public void bluetoothOnOrOffRunsItsShellCommandOverAdb() throws Exception {
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        Application app = RuntimeEnvironment.getApplication();
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("adb_backend", "adb")
                    .putString("adb_custom_port", String.valueOf(daemon.getPort())).commit();
            AppSettings.instance = null;
            String[] keys = {"bluetooth_on", "bluetooth_off"};
            String[] commands = {"cmd bluetooth_manager enable", "cmd bluetooth_manager disable"};
            for (int n = 0; n < keys.length; n++) {
                service.sendActionClick(new Action(0, "system", keys[n], null));
                waitForShell(daemon, commands[n]);
            }
        } finally {
            AppSettings.instance = null;
        }
    }

    /**
     * The apps tab: a long press on an app's row opens the app picker (AppPickerFragment) on its
     * own layout, headed by the app's icon and name and "Choose an activity", listing the app's
     * activities.
     */
    @Test
    public void longPressOnAnAppRowOpensTheActivityPicker() throws Exception {
        Host host = new Host();
        ActionListFragment list = tab(host, R.string.remaps);
        int position = -1;
        for (int i = 0; i < list.items.size() && position < 0; i++) {
            if ("app".equals(list.items.get(i).type)) position = i;
        }
        assertTrue(position >= 0);
        list.binding.recycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.binding.recycler.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        AppPickerFragment picker = (AppPickerFragment) host.getChildFragmentManager().findFragmentByTag("SelectDialogFragment");
        assertNotNull(picker);
        assertEquals(list.items.get(position).label, picker.binding.titleView.getText().toString());
        assertEquals("Choose an activity", picker.binding.subtitleView.getText().toString());
        assertTrue(picker.items.size() > 1);
        // The header shows the app's icon, loaded into it on the main thread.
        assertNotNull(list.items.get(position).icon);
        for (int i = 0; i < 500 && picker.binding.iconView.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(picker.binding.iconView.getDrawable());
    }

    /**
     * The custom actions tab: a long press on a saved intent's row offers "Copy"; choosing it copies
     * the intent under a new uid (RowDuplicator) and the reloaded tab lists two intent rows, the
     * new one labelled with the "(copy)" suffix.
     */
    @Test
    public void copyingASavedIntentListsItsCopy() throws Exception {
        AppDatabase.instance = null;
        try {
            Context context = RuntimeEnvironment.getApplication();
            String uid = java.util.UUID.randomUUID().toString();
            IntentEntity saved = new IntentEntity(null, "gmd_launch", "intent:#Intent;action=android.intent.action.VIEW;end",
                    ColorValue.ACTIVITY, "Open player", uid, false, false, null, ClickActionType.NONE);
            Thread insert = new Thread(() -> AppDatabase.getInstance(context).intentDao().insertIntent(saved));
            insert.start();
            insert.join();
            Host host = new Host();
            ActionListFragment list = tab(host, R.string.actions_select_game);
            int position = -1;
            for (int i = 0; i < list.items.size(); i++) {
                if ("intent".equals(list.items.get(i).type) && uid.equals(list.items.get(i).key)) position = i;
            }
            assertTrue(position >= 0);
            list.binding.recycler.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            list.binding.recycler.findViewHolderForAdapterPosition(position).itemView.performLongClick();
            ShadowLooper.idleMainLooper();
            ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            int copy = -1;
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if ("Copy".equals(String.valueOf(menu.getAdapter().getItem(i)))) copy = i;
            }
            assertTrue(copy >= 0);
            menu.performItemClick(null, copy, copy);
            List<app.model.ActionItem> intents = new ArrayList<>();
            for (int n = 0; n < 200 && intents.size() < 2; n++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                intents.clear();
                if (list.binding.recycler.getVisibility() != View.VISIBLE) continue;
                for (app.model.ActionItem item : list.items) {
                    if ("intent".equals(item.type)) intents.add(item);
                }
            }
            assertEquals(2, intents.size());
            app.model.ActionItem copied = uid.equals(intents.get(0).key) ? intents.get(1) : intents.get(0);
            assertTrue(!uid.equals(copied.key));
            assertEquals("Open player(copy)", copied.label);
        } finally {
            AppDatabase.instance = null;
        }
    }

    /**
     * The custom actions library of Android shortcuts (type "shortcut_new"): its add button opens the
     * shortcut picker, which lists the device's CREATE_SHORTCUT activities and nothing else (InstalledAppsLoader,
     * then LoadShortcutsCoroutine on the main thread); picking one starts that activity for its shortcut.
     */
    @Test
    public void addingAShortcutListsAndStartsTheShortcutActivities() throws Exception {
        AppDatabase.instance = null;
        try {
            Context context = RuntimeEnvironment.getApplication();
            android.content.ComponentName creator = new android.content.ComponentName("com.example.player", "com.example.player.KidsShortcutActivity");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(creator);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(creator, new android.content.IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
            dev.talbera.meldalin.SettingsActivity activity = Robolectric.buildActivity(dev.talbera.meldalin.SettingsActivity.class).setup().get();
            dev.talbera.meldalin.fragments.custom.CustomActionsListFragment library = new dev.talbera.meldalin.fragments.custom.CustomActionsListFragment();
            Bundle args = new Bundle();
            args.putString("type", "shortcut_new");
            library.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
            library.binding.button.performClick();
            ListView shortcuts = ShadowDialog.getLatestDialog().findViewById(R.id.shortcut_list);
            int position = -1;
            for (int n = 0; n < 200 && position < 0; n++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                for (int i = 0; shortcuts.getAdapter() != null && i < shortcuts.getAdapter().getCount(); i++) {
                    if (creator.getClassName().equals(((app.model.ActionItem) shortcuts.getAdapter().getItem(i)).key)) position = i;
                }
            }
            assertTrue(position >= 0);
            assertEquals(View.VISIBLE, shortcuts.getVisibility());
            // Each row is an activity that its click can start: none is a launcher app (this app's own is one).
            assertEquals(1, shortcuts.getAdapter().getCount());
            shortcuts.performItemClick(null, position, position);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(Intent.ACTION_CREATE_SHORTCUT, started.getAction());
            assertEquals(creator, started.getComponent());
        } finally {
            AppDatabase.instance = null;
        }
    }

    private static boolean opened(AdbDaemonStandIn daemon, String shell) {
        synchronized (daemon.openedServices) {
            return daemon.openedServices.contains(shell);
        }
    }

    /** Waits (up to 10 s, running main-looper tasks) until the daemon stand-in has opened the shell command. */
    private static void waitForShell(AdbDaemonStandIn daemon, String command) throws InterruptedException {
        for (int i = 0; i < 200 && !opened(daemon, "shell:" + command); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(command, opened(daemon, "shell:" + command));
    }

    /**
     * The TV inputs tab, on a device whose TV input service lists one HDMI input: choosing it and
     * running the chosen action through the key service views that input's passthrough channel
     * (ACTION_VIEW of TvContract's passthrough URI), which switches the TV to the input.
     */
    @Test
    public void choosingATvInputViewsItsPassthroughChannel() throws Exception {
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = "com.example.tvinput";
        resolve.serviceInfo.name = "com.example.tvinput.HdmiInputService";
        resolve.serviceInfo.applicationInfo = new ApplicationInfo();
        String id = "com.example.tvinput/.HdmiInputService/HW1";
        TvInputInfo hdmi = ReflectionHelpers.callConstructor(TvInputInfo.class,
                ClassParameter.from(ResolveInfo.class, resolve), ClassParameter.from(String.class, id),
                ClassParameter.from(int.class, TvInputInfo.TYPE_HDMI), ClassParameter.from(boolean.class, true),
                ClassParameter.from(CharSequence.class, "HDMI 1"), ClassParameter.from(int.class, 0),
                ClassParameter.from(Icon.class, null), ClassParameter.from(Icon.class, null),
                ClassParameter.from(Icon.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(int.class, 0), ClassParameter.from(HdmiDeviceInfo.class, null),
                ClassParameter.from(boolean.class, false), ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, null), ClassParameter.from(Bundle.class, null));
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, new ITvInputManager.Default() {
            @Override
            public List<TvInputInfo> getTvInputList(int userId) {
                return Collections.singletonList(hdmi);
            }
        });
        Host host = new Host();
        ActionListFragment list = tab(host, R.string.tv_inputs);
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        Application app = RuntimeEnvironment.getApplication();
        service.sendActionClick(choose(list, host, "input", id));
        Intent view = shadowOf(app).getNextStartedActivity();
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(view);
        assertEquals(TvContract.buildChannelUriForPassthroughInput(id), view.getData());
    }
}
