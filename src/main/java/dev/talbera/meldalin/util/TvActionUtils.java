package dev.talbera.meldalin.util;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.RepeatOnLifecycleKt;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.Action;
import app.model.ActionItem;
import app.model.ShortcutEntry;
import app.rules.StateCache;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * The built-in actions (home, back, recents, power dialog, screenshot, Wi-Fi and Bluetooth,
 * media keys, swipes...) and the helpers the action screens share.
 */
public final class TvActionUtils {

    /** File name endings the icon file chooser accepts. */
    public static final String[] imageExtensions = {"png", "jpg", "jpeg", "webp", "bmp", "gif"};

    private static final String DOCK_PREFS = "dock_apps";
    private static final String DOCK_KEY = "dock_items";
    private static final AtomicInteger counter = new AtomicInteger(0);
    private static final SecureRandom random = new SecureRandom();
    /**
     * The actions' scope: a supervisor, so that one failed action leaves it running for the next ones; the failure
     * is printed, as the launch paths print theirs, instead of ending the app.
     */
    private static final CoroutineScope macroScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null)
            .plus(Dispatchers.getDefault())
            .plus(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, failure) -> {
                failure.printStackTrace();
                return Unit.INSTANCE;
            })));

    private TvActionUtils() {
    }

    // ── Running actions ─────────────────────────────────────────────────────

    /**
     * Runs one action. Built-in actions ("accessibility", "system", "features", "assistant")
     * carry their name in packageName; "keycode" carries a key code; "app" a package; "macros" a
     * trigger uid; "shortcut" an intent URI; the saved custom actions (tap_screen,
     * request) the uid of their row in label.
     */
    public static void runAction(Context context, Action action, KeyAccessibilityService service) {
        if (action == null || action.actionKey == null) {
            return;
        }
        String key = action.packageName != null ? action.packageName : "";
        switch (action.actionKey) {
            case "accessibility":
            case "system":
            case "features":
            case "assistant":
            case "adb":
                runBuiltIn(context, key, service);
                break;
            case "keycode":
                try {
                    sendKeyCode(context, service, Integer.parseInt(key.trim()));
                } catch (NumberFormatException e) {
                    showMessage(context, "Unknown key code: " + key);
                }
                break;
            case "app":
            case "system_app":
            case "activity":
                launchApp(context, key, action.component);
                break;
            case "macros":
                runMacros(context, key, null);
                break;
            case "shortcut_new":
                // A saved Android shortcut, by the uid its label holds (FetchEntryCoroutine).
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                        FetchEntryCoroutineKt.FetchEntryCoroutine(context, action, continuation));
                break;
            case "shortcut":
                try {
                    Intent intent = Intent.parseUri(key, 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tap_screen":
                // A saved tap, found by the uid its label holds, by ADB or the service's gesture (KeyActionCoroutine).
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                        KeyActionCoroutineKt.KeyActionCoroutine(action, AppSettings.getInstance(context), context, service, continuation));
                break;
            case "request":
                // A saved HTTP request, by the uid its label holds (ProcessEntryCoroutine).
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                        ProcessEntryCoroutineKt.ProcessEntryCoroutine(context, action, continuation));
                break;
            case "input":
                // A TV input, by the id its packageName holds (ActionListItems' TV inputs): its passthrough channel viewed, which switches to it.
                startActivity(context, new Intent(Intent.ACTION_VIEW, android.media.tv.TvContract.buildChannelUriForPassthroughInput(key)));
                break;
            case "media": {
                // A media key, by the name the action list's media entries carry (ActionsFragment's labels), pressed as sendKeyCode presses it.
                int media = Arrays.asList("play", "pause", "stop", "next", "prev", "rewind", "forward").indexOf(key);
                if (media >= 0) {
                    sendKeyCode(context, service, new int[]{KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
                            KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD}[media]);
                }
                break;
            }
            case "web_widget":
                // A saved web widget, by the uid its label holds: its overlay on or off screen (ToggleWebWidget).
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                        app.ui.settings.ToggleWebWidgetKt.toggleWebWidget(context, action, continuation));
                break;
            case "menu":
                // A saved menu, by the uid its packageName holds, shown over the current app.
                app.dispatch2.OverlayController.helper.getInstance(context).showMenu(key, service);
                break;
            case "intent":
                // A saved intent, by the uid its packageName holds (the action chooser's key), started as its row says (FetchHandleCoroutine).
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                        FetchHandleCoroutineKt.FetchHandleCoroutine(context, action, continuation));
                break;
            case "adb_command": {
                // A saved ADB command, by the uid its packageName holds, handed to AdbLibService (RunAdbCommandCoroutine).
                if (service == null) {
                    break;
                }
                MacroRunner adbRunner = new MacroRunner(context, service);
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
                    app.entity.AdbCommandEntity command = dev.talbera.meldalin.data.db.AppDatabase.getInstance(context).adbCommandDao().getById(key);
                    return command == null ? Unit.INSTANCE
                            : new RunAdbCommandCoroutine(adbRunner, command.getCommand(), command, continuation).invokeSuspend(Unit.INSTANCE);
                });
                break;
            }
            case "tcp_command":
                // A saved TCP command, by the uid its packageName holds, sent to its host:port (DeleteStoredEntryCoroutine).
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                        new DeleteStoredEntryCoroutine(context).execute(action, continuation));
                break;
            case "bt_device_action":
                // A saved Bluetooth-device action, by the uid its label holds (ConnectDeviceCoroutine).
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (Function2) new ConnectDeviceCoroutine(context, action, null));
                break;
            case "input_event":
                // A saved input event, by the uid its label holds, sent to the system (SendSavedInputEvent).
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                        app.actions2.SendSavedInputEventKt.sendSavedInputEvent(context, action, continuation));
                break;
            default:
                break;
        }
    }

    /** Runs one of the built-in actions offered by the action list, by its name. */
    public static boolean runBuiltIn(Context context, String name, KeyAccessibilityService service) {
        switch (name) {
            case "go_home":
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_HOME);
            case "back":
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_BACK);
            case "open_recent":
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_RECENTS);
            case "open_notifications":
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
            case "power_dialog":
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
            case "take_screenshot":
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
            case "go_to_sleep":
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
            case "previous_app":
                // Recents twice switches back to the previous app.
                if (!globalAction(context, service, AccessibilityService.GLOBAL_ACTION_RECENTS)) {
                    return false;
                }
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> globalAction(context, service, AccessibilityService.GLOBAL_ACTION_RECENTS), 300L);
                return true;
            case "open_settings":
                return startActivity(context, new Intent(Settings.ACTION_SETTINGS));
            case "open_apps":
                return startActivity(context, new Intent("android.intent.action.ALL_APPS"));
            case "open_screensaver":
                // The helper server starts the dream (StartScreensaverTask); an answer other than 200 shows a toast.
                BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                        StartScreensaverTaskKt.startScreensaverTask(context, continuation));
                return true;
            case "profile_switcher":
                return startActivity(context, new Intent().setClassName(
                        "com.google.android.apps.tv.launcherx",
                        "com.google.android.apps.tv.launcherx.profile.chooser.ProfileChooserActivity"));
            case "google_tv_smart_home":
                return startActivity(context, new Intent(
                        "com.google.android.libraries.tv.smarthome.intent.action.OPEN_SMART_HOME"));
            case "technozon_open":
            case "technozon_start_voice":
            case "technozon_stefania":
                launchApp(context, "ua.tvsearch.app", null);
                return true;
            case "voice":
                return startActivity(context, new Intent(Intent.ACTION_ASSIST));
            case "keyboard":
                return startActivity(context, new Intent(Intent.ACTION_ASSIST)
                        .putExtra(Intent.EXTRA_ASSIST_INPUT_HINT_KEYBOARD, true));
            case "toggle_wifi":
            case "wifi_on":
            case "wifi_off":
                return setWifi(context, name);
            case "toggle_bluetooth":
            case "bluetooth_on":
            case "bluetooth_off": {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    return false;
                }
                boolean on = name.equals("toggle_bluetooth") ? !adapter.isEnabled() : name.equals("bluetooth_on");
                if (on) {
                    enableBluetooth(adapter, context);
                } else {
                    disableBluetooth(adapter, context);
                }
                return true;
            }
            case "change_orientation":
                return changeOrientation(context);
            case "reboot":
            case "shutdown":
                // The "adb" entries: a plain shell command through the app's own ADB client, as a saved ADB command runs.
                return runShell(context, name.equals("reboot") ? "reboot" : "reboot -p");
            case "swipe_up":
            case "swipe_down":
            case "swipe_left":
            case "swipe_right":
                return swipe(context, service, name);
            // The overlays over other apps (the features tab, ActionListItems), each on or off.
            case "night_mode":
                return onMain(() -> app.dispatch2.NightModeManager.Companion.getInstance(context).showDialog());
            case "screen_off":
                return onMain(() -> app.dispatch2.NightModeManager.Companion.getInstance(context).toggleOverlay());
            case "info_overlay":
                return onMain(() -> overlay.LocalOverlay.toggle(context));
            case "clock":
                return onMain(() -> app.dispatch2.OverlayController.helper.getInstance(context).toggleClock());
            // The features that the chooser lets through only with their grant (TabItemClickListener).
            case "mouse":
            case "mouse_open": {
                // The input method's cursor: toggled as its keyboard's toggle key does, or turned on by its mouse menu.
                dev.talbera.meldalin.services.GamepadService gamepad = dev.talbera.meldalin.services.GamepadService.instance;
                return gamepad != null && onMain(name.equals("mouse") ? gamepad::toggleInput : gamepad::openMouseMenu);
            }
            case "tvqa_service_on":
            case "tvqa_service_off":
                return setOwnServiceEnabled(context, name.equals("tvqa_service_on"));
            case "media_panel_ime":
                // The media panel whose D-pad sends key codes (KeyHandler's panelAction 2), opened or closed.
                return onMain(() -> app.dispatch2.OverlayController.helper.getInstance(context).togglePanel(2));
            // The foreground-app features, on the apps that the key service and RecentAppsService saw in front (ForegroundMonitor).
            case "recent_apps":
                return startActivity(context, new Intent(context, dev.talbera.meldalin.RecentAppsActivity.class));
            case "previous_app_feature":
                return launchPreviousApp(context);
            case "stop_recent_apps": {
                // Each recent app force-stopped over ADB, as the recent-apps service's kill task does.
                dev.talbera.meldalin.services.RecentAppsService recents = dev.talbera.meldalin.services.RecentAppsService.instance;
                if (recents == null) {
                    return false;
                }
                new app.background.BackgroundTask(0, recents).launch();
                return true;
            }
            case "force_stop_app":
            case "restart_app":
                return stopForegroundApp(context, name.equals("restart_app"));
            default:
                return false;
        }
    }

    /** The newest app of the recent apps list other than the one in front, started again. */
    private static boolean launchPreviousApp(Context context) {
        List<String> apps = new ArrayList<>(app.dispatch2.ForegroundMonitor.recentApps);
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (!apps.get(i).equals(app.dispatch2.ForegroundMonitor.foregroundApp)) {
                launchApp(context, apps.get(i), null);
                return true;
            }
        }
        return false;
    }

    /**
     * The app in front force-stopped with a shell command through the app's ADB client (as the
     * recent-apps list's "force stop" does); with restart, its launcher activity started again after.
     */
    private static boolean stopForegroundApp(Context context, boolean restart) {
        String packageName = app.dispatch2.ForegroundMonitor.foregroundApp;
        if (packageName == null || packageName.isEmpty() || packageName.equals(context.getPackageName())) {
            return false;
        }
        String command = "am force-stop " + packageName;
        if (restart) {
            PackageManager pm = context.getPackageManager();
            Intent launch = pm.getLeanbackLaunchIntentForPackage(packageName);
            if (launch == null) {
                launch = pm.getLaunchIntentForPackage(packageName);
            }
            if (launch == null || launch.getComponent() == null) {
                return false;
            }
            command += " && am start -n " + launch.getComponent().flattenToShortString();
        }
        return runShell(context, command);
    }

    /** Hands a plain shell command to AdbLibService, which runs it through the app's own ADB client. */
    private static boolean runShell(Context context, String command) {
        context.startService(new Intent(context, dev.talbera.meldalin.services.AdbLibService.class)
                .setAction(dev.talbera.meldalin.services.AdbLibService.ACTION_RUN_COMMAND)
                .putExtra("command", command));
        return true;
    }

    /**
     * This app's key service put first into the enabled accessibility services (and accessibility
     * on), or taken out of them, as QuickActionUtils.updateAccessibilityServices writes them; only
     * with the write-secure-settings grant that the chooser asks for.
     */
    private static boolean setOwnServiceEnabled(Context context, boolean on) {
        if (!AppOpsUtils.hasWriteSecureSettings(context)) {
            return false;
        }
        android.content.ContentResolver resolver = context.getContentResolver();
        ComponentName own = new ComponentName(context, KeyAccessibilityService.class);
        String current = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        List<String> services = new ArrayList<>();
        if (on) {
            services.add(own.flattenToString());
        }
        for (String service : current != null ? current.split(":") : new String[0]) {
            if (!service.isEmpty() && !own.equals(ComponentName.unflattenFromString(service))) {
                services.add(service);
            }
        }
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, String.join(":", services));
        if (on) {
            Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        }
        return true;
    }

    /** Runs an overlay's step on the main thread: a key may run its action from the key scope's thread. */
    private static boolean onMain(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
        return true;
    }

    private static boolean globalAction(Context context, KeyAccessibilityService service, int globalAction) {
        if (service == null) {
            service = KeyAccessibilityService.instance;
        }
        if (service == null) {
            return false;
        }
        return service.performGlobalAction(globalAction);
    }

    private static boolean startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Starts the given activity of the package, or its TV launcher activity, or its launcher activity. */
    private static void launchApp(Context context, String packageName, String className) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        Intent intent = null;
        if (className != null && !className.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(packageName, className);
        }
        if (intent == null) {
            PackageManager pm = context.getPackageManager();
            intent = pm.getLeanbackLaunchIntentForPackage(packageName);
            if (intent == null) {
                intent = pm.getLaunchIntentForPackage(packageName);
            }
        }
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    /**
     * Sends a key: keys that have a global action take it, media keys go to the active media
     * session and volume keys to the audio service. Returns false for any other key.
     */
    private static boolean sendKeyCode(Context context, KeyAccessibilityService service, int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_HOME);
            case KeyEvent.KEYCODE_BACK:
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_BACK);
            case KeyEvent.KEYCODE_APP_SWITCH:
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_RECENTS);
            case KeyEvent.KEYCODE_NOTIFICATION:
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
            case KeyEvent.KEYCODE_POWER:
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
            case KeyEvent.KEYCODE_SYSRQ:
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
            case KeyEvent.KEYCODE_SLEEP:
                return globalAction(context, service, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
            case KeyEvent.KEYCODE_SETTINGS:
                return startActivity(context, new Intent(Settings.ACTION_SETTINGS));
            default:
                break;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            int direction = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE
                    : keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? AudioManager.ADJUST_LOWER
                    : AudioManager.ADJUST_TOGGLE_MUTE;
            audioManager.adjustSuggestedStreamVolume(direction, AudioManager.USE_DEFAULT_STREAM_TYPE,
                    AudioManager.FLAG_SHOW_UI);
            return true;
        }
        if (KeyEvent.isMediaSessionKey(keyCode)) {
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private static boolean setWifi(Context context, String name) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        boolean on = name.equals("toggle_wifi") ? !wifiManager.isWifiEnabled() : name.equals("wifi_on");
        return wifiManager.setWifiEnabled(on);
    }

    /** Turns auto-rotation off and switches the user rotation between landscape and portrait. */
    private static boolean changeOrientation(Context context) {
        if (!Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            startActivity(context, intent);
            return false;
        }
        int rotation = Settings.System.getInt(context.getContentResolver(), Settings.System.USER_ROTATION, 0);
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(context.getContentResolver(), Settings.System.USER_ROTATION, rotation == 0 ? 1 : 0);
        return true;
    }

    /** A swipe over a third of the screen from its centre, in the named direction. */
    private static boolean swipe(Context context, KeyAccessibilityService service, String name) {
        if (service == null) {
            service = KeyAccessibilityService.instance;
        }
        if (service == null) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float x = metrics.widthPixels / 2f;
        float y = metrics.heightPixels / 2f;
        float dx = metrics.widthPixels / 3f;
        float dy = metrics.heightPixels / 3f;
        Path path = new Path();
        path.moveTo(x, y);
        switch (name) {
            case "swipe_up":
                path.lineTo(x, y - dy);
                break;
            case "swipe_down":
                path.lineTo(x, y + dy);
                break;
            case "swipe_left":
                path.lineTo(x - dx, y);
                break;
            default:
                path.lineTo(x + dx, y);
                break;
        }
        GestureDescription gesture = new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, 0L, 200L))
                .build();
        return service.dispatchGesture(gesture, null, null);
    }

    /** D-pad keys of the media control panel and the media keys they stand for. */
    public static HashMap<Integer, Integer> createKeyCodeMap() {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        map.put(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND);
        map.put(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        map.put(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        map.put(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        return map;
    }

    /** Runs the macro (trigger) with this uid through the key service's {@link MacroRunner}. */
    public static void runMacros(Context context, String uid, StateCache state) {
        KeyAccessibilityService service = KeyAccessibilityService.instance;
        if (uid == null || service == null) {
            return;
        }
        StateCache cache = state != null ? state : new StateCache();
        MacroRunner runner = new MacroRunner(context, service);
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block =
                (scope, continuation) -> runner.runMacro(uid, cache, continuation);
        BuildersKt.launch(macroScope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, block);
    }

    /** Collects block in the owner's lifecycle scope each time it is at least in state. */
    public static Job launchOnLifecycle(LifecycleOwner owner, Lifecycle.State state,
                                        Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        Function2<CoroutineScope, Continuation<? super Unit>, Object> body =
                (scope, continuation) -> RepeatOnLifecycleKt.repeatOnLifecycle(owner, state, block, continuation);
        return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, body);
    }

    // ── Auto frame rate ─────────────────────────────────────────────────────

    /** Asks the key service to switch the display to the given frame rate (frame rate panel). */
    public static void sendStartAfrBroadcast(Context context, float fps) {
        Intent intent = new Intent("dev.example.meldalin.START_AFR");
        intent.setPackage(context.getPackageName());
        intent.putExtra("fps", fps);
        intent.putExtra("from_framerate_panel", true);
        context.sendBroadcast(intent);
    }

    /** The window type for overlays: application overlay from Android O on, phone window before. */
    @SuppressWarnings("deprecation")
    public static int getOverlayWindowType() {
        return Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** A full-screen overlay that takes no touches or focus and lets what is below show through. */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                android.graphics.PixelFormat.TRANSLUCENT);
        return params;
    }

    /**
     * The refresh rate that suits content of this frame rate: 23.976, 29.97 and 59.94 when
     * fractional rates are on, else the whole rate; 24 becomes 60 when that option is on.
     */
    public static double computeRefreshRate(AppSettings settings, float fps) {
        double rate;
        if (settings.fractionalFrameRate && Math.abs(fps - Math.round(fps)) > 0.001f) {
            if (fps < 24f) {
                rate = 23.976d;
            } else if (fps < 30f) {
                rate = 29.97d;
            } else {
                rate = 59.94d;
            }
        } else {
            rate = Math.round(fps);
        }
        if (Math.round(rate) == 24 && settings.afr24To60) {
            rate = 60d;
        }
        return rate;
    }

    /**
     * Output mode name for the frame rate and content height, "resolution-ratehz" (for example
     * "1080p-60hz"). The resolution follows the content when resolution changes are on, else the
     * default screen mode.
     */
    public static String findFpsModeName(AppSettings settings, float fps, int height) {
        String resolution = "1080p";
        String defaultMode = settings.defaultScreenMode;
        if (defaultMode != null && !defaultMode.isEmpty()) {
            resolution = defaultMode.split("-")[0];
        }
        if (settings.changeResolution) {
            resolution = height > 1080 ? "2160p" : "1080p";
        }
        String rate = Math.abs(fps - Math.round(fps)) > 0.001f
                ? String.valueOf(fps)
                : String.valueOf(Math.round(fps));
        return resolution + "-" + rate + "hz";
    }

    /** The output mode settings screen of Amlogic TV settings; the mode goes in "extra_preference_key". */
    public static Intent resolutionWarningIntent() {
        Intent intent = new Intent();
        intent.setClassName("com.droidlogic.tv.settings",
                "com.droidlogic.tv.settings.display.outputmode.OutputmodeActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** True when the device has the Amlogic output mode settings. */
    public static boolean hasOutputModeSupport(Context context) {
        return isInstalled(context, "com.droidlogic.tv.settings");
    }

    // ── Apps, usage and permissions ─────────────────────────────────────────

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Packages used in the last day, most recent first; empty without usage access. */
    public static List<String> queryRecentUsage(Context context) {
        ArrayList<String> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 86_400_000L, now);
        if (stats == null) {
            return result;
        }
        ArrayList<UsageStats> sorted = new ArrayList<>(stats);
        Collections.sort(sorted, (a, b) -> Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed()));
        for (UsageStats usage : sorted) {
            if (!result.contains(usage.getPackageName())) {
                result.add(usage.getPackageName());
            }
        }
        return result;
    }

    public static List<String> getUsageStatsApps(Context context) {
        return queryRecentUsage(context);
    }

    public static List<String> enabledServices(Context context) {
        return queryRecentUsage(context);
    }

    /** Usage access settings. */
    public static void openSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    public static void openUsageAccessSettings(Context context) {
        openSettings(context);
    }

    /** Draw-over-other-apps permission for this app. */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!startActivity(context, intent)) {
            startActivity(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        }
    }

    /** Accessibility settings, with a toast that tells what to turn on. */
    public static void openAccessibilitySettings(Context context, int messageRes) {
        startActivity(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }

    /** Whether the device is connected; syncs start only then. */
    @SuppressWarnings("deprecation")
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Whether the input device is external (plugged or paired) rather than built in. */
    public static boolean isExternal(InputDevice device) {
        if (device == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return device.isExternal();
        }
        return !device.isVirtual();
    }

    /** Activities that the TV (or, with includeNormal, the ordinary) launcher shows. */
    public static List<ResolveInfo> getLaunchableActivities(Context context, boolean includeNormal) {
        PackageManager pm = context.getPackageManager();
        ArrayList<ResolveInfo> result = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        List<ResolveInfo> leanback = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER), 0);
        for (ResolveInfo info : leanback) {
            if (seen.add(info.activityInfo.packageName)) {
                result.add(info);
            }
        }
        if (includeNormal) {
            List<ResolveInfo> normal = pm.queryIntentActivities(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
            for (ResolveInfo info : normal) {
                if (seen.add(info.activityInfo.packageName)) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return packageName;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    private static ActionItem appItem(Context context, ResolveInfo info) {
        PackageManager pm = context.getPackageManager();
        String packageName = info.activityInfo.packageName;
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(packageName, info.activityInfo.name));
        ActionItem item = new ActionItem(info.loadIcon(pm), info.activityInfo.loadBanner(pm), packageName,
                launch, info.loadLabel(pm).toString());
        item.type = "app";
        item.key = packageName;
        return item;
    }

    /** The installed apps as "app" items, sorted by label. */
    public static ArrayList<ActionItem> getAppItems(Context context) {
        ArrayList<ActionItem> items = new ArrayList<>();
        for (ResolveInfo info : getLaunchableActivities(context, true)) {
            items.add(appItem(context, info));
        }
        Collections.sort(items, (a, b) -> String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label)));
        return items;
    }

    /**
     * The activities that create shortcuts (ACTION_CREATE_SHORTCUT) as "shortcut" items: packageName and key
     * (the activity's class) are what the pickers start (ShortcutItemClickListener, TabItemClickListener).
     */
    public static ArrayList<ActionItem> getAllShortcuts(Context context) {
        ArrayList<ActionItem> items = getShortcutItems(context);
        for (ActionItem item : items) {
            item.type = "shortcut";
        }
        return items;
    }

    /**
     * Activities that create shortcuts, as "shortcut_new" items that open them: key is the activity's
     * class. The pickers list them as "shortcut" items, through getAllShortcuts.
     */
    public static ArrayList<ActionItem> getShortcutItems(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<ActionItem> items = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            ActionItem item = new ActionItem(info.loadIcon(pm), info.loadLabel(pm).toString(), "shortcut_new",
                    info.activityInfo.name);
            item.packageName = info.activityInfo.packageName;
            item.launchIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT)
                    .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            items.add(item);
        }
        return items;
    }

    /** Items for the given packages, in their order; packages that are gone are skipped. */
    public static ArrayList<ActionItem> buildAppItems(Context context, List<String> packages) {
        ArrayList<ActionItem> items = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String packageName : packages) {
            try {
                Drawable icon = pm.getApplicationIcon(packageName);
                Intent launch = pm.getLeanbackLaunchIntentForPackage(packageName);
                if (launch == null) {
                    launch = pm.getLaunchIntentForPackage(packageName);
                }
                ActionItem item = new ActionItem(icon, null, packageName, launch, getAppLabel(context, packageName));
                item.type = "app";
                item.key = packageName;
                items.add(item);
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled
            }
        }
        return items;
    }

    /** The action an item of the action list stands for. */
    public static Action toActionModel(ActionItem item) {
        String type = item.type;
        String key = item.key != null ? item.key : item.packageName;
        String component = null;
        if ("activity".equals(type) && item.launchIntent != null && item.launchIntent.getComponent() != null) {
            component = item.launchIntent.getComponent().getClassName();
        } else if ("tvqa_macros_toggle".equals(type) || "tvqa_mapping_toggle".equals(type)) {
            component = item.summary;
        }
        Action action = new Action(0, type, key, component);
        // The saved custom actions whose runners find their row by the uid in label
        // (KeyActionCoroutine, ProcessEntryCoroutine, FetchEntryCoroutine and the like).
        if (Arrays.asList("tap_screen", "request", "shortcut_new", "bt_device_action", "input_event", "web_widget").contains(type)) {
            action.label = key;
        }
        return action;
    }

    /** Apps must be installed; every other action is available. */
    public static boolean isActionAvailable(Context context, Action action) {
        if (action == null) {
            return false;
        }
        if ("app".equals(action.actionKey) || "system_app".equals(action.actionKey)
                || "activity".equals(action.actionKey)) {
            return action.packageName != null && isInstalled(context, action.packageName);
        }
        return true;
    }

    public static boolean isActionSupported(Context context, Action action) {
        return isActionAvailable(context, action);
    }

    // ── Dock ─────────────────────────────────────────────────────────────────

    private static HashMap<String, ShortcutEntry> loadDock(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DOCK_PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(DOCK_KEY, null);
        HashMap<String, ShortcutEntry> map = null;
        if (json != null) {
            try {
                map = new Gson().fromJson(json, new ItemMapTypeTokenCopy().getType());
            } catch (Exception e) {
                map = null;
            }
        }
        return map != null ? map : new HashMap<>();
    }

    private static void storeDock(Context context, HashMap<String, ShortcutEntry> map) {
        context.getSharedPreferences(DOCK_PREFS, Context.MODE_PRIVATE).edit()
                .putString(DOCK_KEY, new Gson().toJson(map)).apply();
    }

    /**
     * The dock's apps: the TV launcher's apps with their saved order and hidden flag, visible
     * ones first, then by saved order, then by package. Hidden apps only with showHidden.
     */
    public static ArrayList<ShortcutEntry> getDockItems(Context context, boolean showHidden) {
        HashMap<String, ShortcutEntry> saved = loadDock(context);
        PackageManager pm = context.getPackageManager();
        ArrayList<ShortcutEntry> items = new ArrayList<>();
        for (ResolveInfo info : getLaunchableActivities(context, false)) {
            String packageName = info.activityInfo.packageName;
            ShortcutEntry entry = new ShortcutEntry();
            entry.packageName = packageName;
            entry.label = info.loadLabel(pm).toString();
            entry.icon = info.loadIcon(pm);
            entry.intent = new Intent(Intent.ACTION_MAIN)
                    .setComponent(new ComponentName(packageName, info.activityInfo.name));
            entry.sortIndex = 999;
            ShortcutEntry stored = saved.get(packageName);
            if (stored != null) {
                entry.sortIndex = stored.sortIndex;
                entry.hidden = stored.hidden;
            }
            if (showHidden || !entry.hidden) {
                items.add(entry);
            }
        }
        Collections.sort(items, new ItemComparator(2));
        Collections.sort(items, new ItemComparator(1));
        Collections.sort(items, new ItemComparator(0));
        return items;
    }

    /** Saves the dock's order: each entry's position becomes its sort index. */
    public static void saveDockOrder(Context context, List<?> items) {
        HashMap<String, ShortcutEntry> saved = loadDock(context);
        for (int i = 0; i < items.size(); i++) {
            ShortcutEntry entry = (ShortcutEntry) items.get(i);
            entry.sortIndex = i;
            saved.put(entry.packageName, entry);
        }
        storeDock(context, saved);
    }

    /** Saves one dock entry (its order and hidden flag). */
    public static void saveDockApp(Context context, ShortcutEntry entry) {
        HashMap<String, ShortcutEntry> saved = loadDock(context);
        saved.put(entry.packageName, entry);
        storeDock(context, saved);
    }

    // ── Bluetooth ───────────────────────────────────────────────────────────

    /**
     * Turns Bluetooth on through the adapter; from Android 13, where apps may no longer switch it, through the
     * shell over the app's ADB client (EnableBluetoothSuspendLambda).
     */
    @SuppressWarnings("deprecation")
    public static void enableBluetooth(BluetoothAdapter adapter, Context context) {
        if (adapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new EnableBluetoothSuspendLambda(context, null));
            return;
        }
        try {
            adapter.enable();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Turns Bluetooth off, as enableBluetooth turns it on (from Android 13 DisableBluetoothSuspendLambda). */
    @SuppressWarnings("deprecation")
    public static void disableBluetooth(BluetoothAdapter adapter, Context context) {
        if (adapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new DisableBluetoothSuspendLambda(context, null));
            return;
        }
        try {
            adapter.disable();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    // ── Custom action items ─────────────────────────────────────────────────

    /** The editor activity of each custom action type; each takes the item's uid as "id". */
    private static String editorClass(String type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "adb_command":
                return "dev.talbera.meldalin.features.adbcommands.CreateAdbCommandActivity";
            case "bt_device_action":
                return "dev.talbera.meldalin.features.dorrovel.CreateDorroVelActivity";
            case "intent":
                return "dev.talbera.meldalin.features.intents.CreateIntentActivity";
            case "tap_screen":
                return "dev.talbera.meldalin.features.tapscreen.CreateTapScreenActivity";
            case "tcp_command":
                return "dev.talbera.meldalin.features.tcp.CreateTcpActivity";
            case "web_widget":
                return "dev.talbera.meldalin.features.webwidget.CreateWebWidgetActivity";
            case "input_event":
                return "dev.talbera.meldalin.features.inputevent.CreateInputEventActivity";
            case "request":
                return "dev.talbera.meldalin.features.requests.CreateRequestActivity";
            case "shortcut_new":
                return "dev.talbera.meldalin.features.shortcuts.CreateShortcutActivity";
            default:
                return null;
        }
    }

    /** The table each custom action type is stored in (all keyed by uid). */
    private static String tableOf(String type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "adb_command":
                return "adb_commands";
            case "bt_device_action":
                return "bt_device_actions";
            case "intent":
                return "intents";
            case "tap_screen":
                return "tap_screen";
            case "tcp_command":
                return "tcp_commands";
            case "web_widget":
                return "web_widgets";
            case "input_event":
                return "input_events";
            case "request":
                return "requests";
            case "shortcut_new":
                return "shortcuts";
            case "macros":
                return "trigger_actions";
            case "menu":
                return "menu";
            default:
                return null;
        }
    }

    /** Opens the editor of a custom action item. */
    public static void openItemEditor(Context context, ActionItem item) {
        String className = editorClass(item.type);
        if (className == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, className);
        intent.putExtra("shortcut_new".equals(item.type) ? "shortcut_id" : "id", item.key);
        startActivity(context, intent);
    }

    /** Opens the item's editor; onDone then reloads the list. */
    public static void showEditDialog(Context context, ActionItem item, Function0<?> onDone) {
        openItemEditor(context, item);
        if (onDone != null) {
            onDone.invoke();
        }
    }

    /** Asks before deleting the item; after deleting, onDone reloads the list. */
    public static void showDeleteDialog(Context context, ActionItem item, Function0<?> onDone) {
        new android.app.AlertDialog.Builder(context)
                .setTitle(item.label)
                .setMessage("Delete " + (item.label != null ? item.label : "") + "?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if ("web_widget".equals(item.type) && item.key != null) {
                        // A web widget goes with its page files (cacheDir/web_widgets/<uid>): DeleteWebWidgetJob, off
                        // the main thread, then onDone on it.
                        DeleteWebWidgetJob job = new DeleteWebWidgetJob(context, item, () -> {
                            if (onDone != null) {
                                onDone.invoke();
                            }
                            return Unit.INSTANCE;
                        });
                        BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> job.run(continuation));
                        return;
                    }
                    deleteItem(context, item);
                    if (onDone != null) {
                        onDone.invoke();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Delete from the action list's item menu. */
    public static void dispatchItemAction(Context context, ActionItem item, Function0<?> onDone) {
        showDeleteDialog(context, item, onDone);
    }

    /**
     * Copy from the action list's item menu: the item's row is copied under a new uid by
     * RowDuplicator (its kind is the row's table), in a transaction off the main thread; then, on
     * the main thread, a toast names the item and onDone reloads the list.
     */
    public static void dispatchItemActionWithToast(Context context, ActionItem item, Function0<?> onDone) {
        int kind = Arrays.asList("adb_commands", "bt_device_actions", "input_events", "intents", "menu", "requests",
                "shortcuts", "tap_screen", "tcp_commands", "trigger_actions", "web_widgets").indexOf(tableOf(item.type));
        if (kind < 0 || item.key == null) {
            return;
        }
        actiondb.RowDuplicator copier = new actiondb.RowDuplicator(kind, java.util.UUID.randomUUID().toString(), item.key);
        BuildersKt.launch(macroScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            try {
                app.util.AppUtils.withTransaction(dev.talbera.meldalin.data.db.AppDatabase.getInstance(context), false, true, copier);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (item.label != null) {
                    Toast.makeText(context, item.label, Toast.LENGTH_SHORT).show();
                }
                if (onDone != null) {
                    onDone.invoke();
                }
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Deletes a custom action: a delay is a value in the "menu_settings" preferences, the other
     * types are rows of the app's database keyed by uid.
     */
    private static void deleteItem(Context context, ActionItem item) {
        if ("delay".equals(item.type)) {
            context.getSharedPreferences("menu_settings", Context.MODE_PRIVATE).edit().remove(item.key).apply();
            return;
        }
        String table = tableOf(item.type);
        java.io.File file = context.getDatabasePath("tvqa.db");
        if (table == null || item.key == null || !file.exists()) {
            return;
        }
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                file.getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE)) {
            db.delete(table, "uid = ?", new String[]{item.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shortcut an ACTION_CREATE_SHORTCUT result describes: its title, its intent as a URI and
     * its icon saved as a PNG file (path, or null when it has none).
     */
    public static ShortcutResult createShortcutItem(Context context, Intent data) {
        ShortcutResult result = new ShortcutResult();
        if (data == null) {
            return result;
        }
        result.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (shortcut != null) {
            result.uri = shortcut.toUri(Intent.URI_INTENT_SCHEME);
            result.intentUri = result.uri;
        }
        android.graphics.Bitmap bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (bitmap != null) {
            java.io.File file = new java.io.File(context.getFilesDir(), "shortcut_" + System.currentTimeMillis() + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                result.icon = file.getAbsolutePath();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** What {@link #createShortcutItem} reads from a shortcut result. */
    public static final class ShortcutResult {
        public String title;
        public String uri;
        public String intentUri;
        public String icon;
    }

    /** Sets a TV home screen channel's logo from an image file path or content URI. */
    public static void setActionIcon(Context context, long channelId, String icon) {
        if (icon == null || icon.isEmpty()) {
            return;
        }
        Uri source = icon.startsWith("/") ? Uri.fromFile(new java.io.File(icon)) : Uri.parse(icon);
        Uri logo = android.media.tv.TvContract.buildChannelLogoUri(channelId);
        try (java.io.InputStream in = context.getContentResolver().openInputStream(source);
             java.io.OutputStream out = context.getContentResolver().openOutputStream(logo)) {
            if (in == null || out == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ── Small UI helpers ────────────────────────────────────────────────────

    public static void showMessage(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Fragment fragment, int messageRes) {
        Context context = fragment.getContext();
        if (context != null) {
            showMessage(context, messageRes);
        }
    }

    public static void showToast(Fragment fragment, int messageRes) {
        Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    /** Four random letters and digits, for default names such as "Intent #A1B2". */
    public static String randomAlphanumeric() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder builder = new StringBuilder(4);
        for (int i = 0; i < 4; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /** A fresh number on each call, for default names such as "Toast #3". */
    public static int nextNumber() {
        return counter.incrementAndGet();
    }

    /** Marks the field as required: an empty field shows an error. */
    public static void attachRequiredValidation(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                layout.setError(s == null || s.toString().trim().isEmpty() ? "Required" : null);
            }
        });
    }

    /** Applies the language chosen in the settings ("app_language", empty for the system's) and recreates the activity. */
    @SuppressWarnings("deprecation")
    public static void applyAppLanguage(Activity activity) {
        String tag = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("app_language", "");
        Locale locale = tag == null || tag.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(tag);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        activity.recreate();
    }
}
