/*
 * Holds the app's settings as public fields, filled from the default SharedPreferences when the
 * single instance is built and kept current afterwards by its own change listener. getInstance
 * creates that instance once under a lock. The constructor registers the listener, reads the
 * tracked keys with their defaults (parsing string-typed numbers and decoding JSON strings with
 * Gson), and finally starts the HTTP API server when it is switched on. Writes made through the
 * put helpers fire onSharedPreferenceChanged, which rereads only the changed key into its field.
 * Some keys also push their new value outward: to a bound service, or to the HTTP server on a new
 * port or switch. The saved getevent codes are kept both as the raw list and as a lookup map built
 * from it.
 */
package dev.talbera.meldalin;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.background.ServiceHolder;
import androidx.preference.PreferenceManager;
import app.orientation.OrientationLock;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The instance registers itself as the preferences listener in its constructor. Because
 * getInstance keeps the instance in a static field, the listener stays reachable for the life of
 * the process.
 */
public final class AppSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Keys of the preferences tied to ADB-backed input handling, grouped so they can be handled as
     * one set. It mixes on/off switches with value keys such as volume_buttons_fix_duration, so a
     * caller must not treat every entry as a boolean.
     */
    public static final String[] ADB_PREF_KEYS = {"use_adb_for_remap", "use_adb_for_emulate_buttons",
        "recent_apps_kill_via_adb", "use_adb_for_mouse", "use_adb_for_volume_fix",
        "use_keycodes_with_scancodes", "volume_fix", "volume_buttons_fix_duration", "use_adb_for_remap_using_getevent"};

    /**
     * The one key of the ADB speed-up switch, kept as an array like ADB_PREF_KEYS so both can be
     * handled the same way.
     */
    public static final String[] ADB_SPEED_PREF_KEYS = {"use_adb_speed_up"};

    /**
     * Volatile so the unlocked first check in getInstance sees either null or a fully constructed
     * object, never a half-built one.
     */
    public static volatile AppSettings instance;

    /**
     * The application context rather than the caller's, so the long-lived singleton holds no
     * Activity; it serves the preferences, the content resolver in isAdbEnabled and the HTTP
     * server.
     */
    public final Context appContext;
    /**
     * The default SharedPreferences: read by the constructor and the listener, written by the put
     * helpers and setDefaultIme.
     */
    public final SharedPreferences prefs;
    /**
     * Built once and reused to decode the JSON-string preferences panel_buttons_map_uid and
     * afr_mode_for_app_list.
     */
    public final Gson gson;
    /**
     * The generic map type, captured once from a TypeToken subclass because a plain HashMap.class
     * would lose the element types Gson needs when decoding panel_buttons_map_uid.
     */
    public final Type panelButtonsMapType = new PanelButtonsMapTypeToken().getType();
    /**
     * When set, its service is told to reread settings after volume_fix, afr_enabled,
     * use_service_to_control_foreground or long_volume_panel_force_fix changes; when null, those
     * changes only update this object.
     */
    public ServiceHolder volumeFixBinding;
    /**
     * When set, its service's defaultScreenMode field is overwritten each time default_screen_mode
     * changes, so that service needs no listener of its own.
     */
    public ServiceHolder screenModeBinding;
    /**
     * Master switch read from "enabled"; it defaults to true both here and when the key has never
     * been stored.
     */
    public boolean enabled = true;
    public boolean volumeFix;
    /** Whether turning key filtering on shows the mouse-gesture hint; no preference sets it yet. */
    public boolean showMouseHint;
    /** Whether any key takes the black screen off (night_mode_screen_off_any_button; KeyHandler reads it under this name). */
    public boolean dismissControllerOnKey;
    /**
     * Fields the constructor reads are assigned there with the same default as their initializer,
     * so these initializers only show the default; fields without one get their value in the
     * constructor too.
     */
    public boolean useKeycodesWithScancodes = false;
    public boolean longVolumePanelForceFix;
    public boolean restartAdbAfterSleep = false;
    /**
     * Stored as a string preference and parsed to an int; a missing or non-numeric value falls
     * back to 5555 in both the constructor and the listener.
     */
    public int adbCustomPort = 5555;
    public boolean autoRestoreAdbPortOnBoot = false;
    public boolean mediaControlActive;
    public boolean mediaControlCloseOnAction;
    public boolean useMenuIconsForChannelIcons = false;
    public boolean doubleRefreshRate = false;
    public boolean setPauseToSwitchContent = false;
    public boolean afrGainFocus = false;
    public boolean afrControlCloseOnAction = true;
    /**
     * In milliseconds: the stored value is whole seconds multiplied by 1000, so a stored 5 becomes
     * 5000.
     */
    public long stopAfrDelay = 0;
    public boolean useAfrModeForApp = false;
    public boolean mediaGainFocus = false;
    public boolean useServiceToControlForeground = false;
    public int mouseScrollSize = 75;
    public int cursorSpeed = 25;
    public float cursorAcceleration = 1;
    /**
     * Stored as a string, such as from a list preference, and parsed to an int; "1" is the stored
     * default.
     */
    public int mediaControlType = 1;
    /**
     * Decoded as a whole from the JSON string under panel_buttons_map_uid and replaced, not
     * merged, on each change.
     */
    public HashMap panelButtonsMap = new HashMap<>();
    /**
     * Decoded from afr_mode_for_app_list only when that string is present and non-empty; otherwise
     * the current map, an empty one at first, is kept as it was.
     */
    public HashMap afrModeForAppMap = new HashMap<>();
    public boolean recentAppsDisplayAppTitle = false;
    public boolean recentAppsUseDialog = false;
    public boolean recentAppsUseWallpaper = false;
    public String wallpaper = "";
    /**
     * Held as the set getStringSet returns, unlike logcatBuffer, which is copied into a new
     * HashSet.
     */
    public Set showingIgnoreInRecentAppsList = new HashSet<>();
    public boolean recentAppsHideCloseTip = false;
    public boolean calculateFps = false;
    public String adbBackend = "adb";
    /**
     * A copy of the logcat_buffer string set, rebuilt on each change and handed out by
     * getLogcatBuffers.
     */
    public HashSet logcatBuffer = new HashSet<>();
    /**
     * The raw decoded custom_getevent_codes list. parseCustomGeteventCodes reads each item as a
     * map with "getevent" and "code" entries to build customGeteventKeys.
     */
    public ArrayList customGeteventCodes = new ArrayList<>();
    /** The saved codes as the getevent reader looks a line up (AdbLibService.handleEvent): by geteventCodeKey, the key code. */
    public HashMap<String, Integer> customGeteventKeys = new HashMap<>();
    public int screenshotDelayDuration = 100;

    public boolean remapBackButtonSinglePress = false;

    public boolean alternativeScreenshotMethod = false;
    /**
     * In milliseconds: timer_show_dialog_before is stored in seconds, so the default 10 becomes
     * 10000.
     */
    public long timerShowDialogBefore = 10 * 1000L;
    public boolean timerUseDialog = true;
    public boolean lockApps = false;
    /**
     * In milliseconds: lock_apps_timeout is stored in seconds as a long, so the default 60 becomes
     * 60000.
     */
    public long lockAppsTimeout = 60 * 1000L;
    public HashSet lockedAppsList = new HashSet<>();
    /**
     * Either the plain 4-character PIN or the decimal hash code of it; checkLockPassword decides
     * which form applies from the length.
     */
    public String lockPassword = "";
    public String unlockedApp = "";
    public String lockedApp = "";
    /**
     * Read with getLong and defaulting to 0; it is reloaded whenever unlock_app_time changes, as
     * are unlockedApp and lockedApp.
     */
    public long unlockAppTime = 0;
    public boolean recentAppsDontKillForeground = false;
    public boolean ignoreRemapInApps = false;
    public HashSet ignoreRemapInAppsList = new HashSet<>();
    public HashSet killingIgnoreInRecentAppsList = new HashSet<>();
    public String weatherSource = "wttrin";
    /**
     * Always assigned together with dismissControllerOnKey, in the constructor and in the
     * listener, so the two names hold the same value.
     */
    public boolean nightModeScreenOffAnyButton = false;
    public boolean cursorAfterPowerDialog;
    public boolean cursorCloseOnSameButton;
    public boolean swipeOnDoubleClick;
    public boolean swipeOnScreenEdges;
    public boolean showCursorImage;
    public boolean cursorFixForJoystick;
    /**
     * The "ime_fix_for_joystick" setting: keyboard emulation works without the app's keyboard, so
     * the button-emulation screen shows no input-method warning.
     */
    public boolean ignoreInputMethod;
    public boolean emulateHardwareMouse;
    public int selectedHardwareDevice;
    public boolean showHardwareMouseCursor;
    public boolean cursorFixSwapXy;
    public boolean cursorFixSwapZ;
    /**
     * Read as a string with default "123" and kept unparsed.
     */
    public String selectedAxisCombination;
    /**
     * Parsed from the selected_speed_up_modes string; any parse failure gives 1. getMode hands it
     * out.
     */
    public int selectedSpeedUpModes;
    public boolean swipeOrScrollMode;
    public boolean reverseScrollDirection;
    public boolean swipeInLoop;
    public float mouseStepsScroll;
    public float screenDurationSwipe;
    public float screenEdgesSize;
    public boolean dockDarkMode;
    public boolean animateDock;
    public boolean dockTransparency;
    public boolean useAdbForSomeActions;
    public boolean useAdbForEmulateButtons;
    public boolean useAdbForMouse;
    public boolean useAdbForRemap;
    public boolean useAdbForRemapUsingGetevent;
    public boolean useAdbForRemapUsingGeteventMixUp;
    /** Whether the ADB service reads remote keys from "getevent" (GeteventReader): the getevent remap switch. */
    public boolean getKeyListenerEnabled() {
        // Returns the field the listener updates, so it reflects the latest
        // use_adb_for_remap_using_getevent value.
        return useAdbForRemapUsingGetevent;
    }
    /** Whether the ADB service reads the gamepad from "getevent"; no setting of this build turns it on. */
    public boolean gamepadListenerEnabled;
    /** Whether the ADB service keeps a shell stream open on its connection; no setting of this build turns it on. */
    public boolean shellStreamEnabled;
    public boolean recentAppsKillViaAdb;
    public boolean useAdbForVolumeFix;
    /**
     * Read with default 0; getDelaySeconds hands it out unchanged.
     */
    public int adbRunDelay;
    public boolean useAdbSpeedUp;
    public boolean autoConfirmAdbConnection;
    public boolean afrEnabled;
    public boolean autoStopAfr;
    public boolean showModeInfo;
    public boolean fractionalFrameRate;
    public boolean changeResolution;
    public boolean oneClickAlwaysChangeMode;
    public boolean oneClickBlockBugtracker;
    public boolean afr25To50;
    public boolean afr30To60;
    public boolean afr24To60;
    /**
     * Read as a string with default ""; a change is also pushed to screenModeBinding's service
     * when one is bound.
     */
    public String defaultScreenMode;
    /**
     * An ArrayList copy of a string set, so its order follows the set's iteration order and can
     * differ between reloads.
     */
    public ArrayList availableScreenModes;
    /**
     * Defaults to 300 here and 400 for longClickLatency. Besides its own key, this value is also
     * reloaded when swipe_on_screen_edges changes.
     */
    public int doubleClickLatency;
    public int longClickLatency;
    public int volumeButtonsFixDuration;
    public int panelPosition;
    /**
     * Read as an int; Integer.MIN_VALUE is what it holds when nothing has been stored.
     */
    public int screenOrientation;
    public boolean gamepadServiceStateToast;
    public boolean volumeButtonsFixToast;
    public boolean ignoreRemappingToast;
    public boolean btDeviceToast;
    public boolean serviceStateToast;
    public boolean killAppsToast;
    public int clockPosition;
    public int clockFontSize;
    public int weatherFontSize;
    public int clockMoveTime;
    public boolean clockShowWeather;
    public boolean clockShowClock;
    public boolean clockSaveScreen;
    public String clockWeatherLocation;
    public boolean clockUseFahrenheit;

    public boolean forceUseImeForKeycode = false;
    /**
     * Stored as a string preference; a non-numeric value falls back to 7878. A change restarts the
     * server through updateHttpServer.
     */
    public int httpServerPort = 7878;

    /**
     * Keeps the application context, registers the change listener and then copies each tracked
     * key into its field. It ends by calling updateHttpServer, so the server starts with the
     * already parsed port.
     */
    public AppSettings(Context context) {
        appContext = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // A single Gson with default settings serves all JSON decoding of this instance;
        // loadCustomGeteventCodes uses its own because it is static.
        this.gson = new GsonBuilder().create();

        enabled = prefs.getBoolean("enabled", true);
        useKeycodesWithScancodes = prefs.getBoolean("use_keycodes_with_scancodes", false);
        volumeFix = prefs.getBoolean("volume_fix", false);
        longVolumePanelForceFix = prefs.getBoolean("long_volume_panel_force_fix", false);
        screenshotDelayDuration = prefs.getInt("screenshot_delay_duration", 100);
        remapBackButtonSinglePress = prefs.getBoolean("remap_back_button_single_press", false);
        mediaControlActive = prefs.getBoolean("media_control_is_active", false);
        mediaControlCloseOnAction = prefs.getBoolean("media_control_close_on_action", true);
        cursorAfterPowerDialog = prefs.getBoolean("cursor_after_power_dialog", false);
        cursorCloseOnSameButton = prefs.getBoolean("cursor_close_on_same_button", false);
        swipeOnDoubleClick = prefs.getBoolean("swipe_on_double_click", true);
        swipeOnScreenEdges = prefs.getBoolean("swipe_on_screen_edges", false);
        showCursorImage = prefs.getBoolean("show_cursor_image", false);
        cursorSpeed = prefs.getInt("cursor_speed", 25);
        cursorAcceleration = prefs.getFloat("cursor_acceleration", 1);
        cursorFixForJoystick = prefs.getBoolean("cursor_fix_for_joystick", false);
        emulateHardwareMouse = prefs.getBoolean("emulate_hardware_mouse", false);

        // The device choice is stored as a string; any exception while parsing it leaves 0. For
        // example, "2" gives 2 and "x" gives 0.
        try {
            selectedHardwareDevice = Integer.parseInt(prefs.getString("selected_hardware_device", "0"));
        } catch (Exception e) {
            selectedHardwareDevice = 0;
        }

        showHardwareMouseCursor = prefs.getBoolean("show_hardware_mouse_cursor", false);
        ignoreInputMethod = prefs.getBoolean("ime_fix_for_joystick", false);
        cursorFixSwapXy = prefs.getBoolean("cursor_fix_swap_xy", false);
        cursorFixSwapZ = prefs.getBoolean("cursor_fix_swap_z", false);
        selectedAxisCombination = prefs.getString("selected_axis_combination", "123");

        // Same string-to-int handling as the hardware device: "3" gives 3, while an unparsable
        // value gives 1.
        try {
            selectedSpeedUpModes = Integer.parseInt(prefs.getString("selected_speed_up_modes", "1"));
        } catch (Exception e) {
            selectedSpeedUpModes = 1;
        }

        swipeOrScrollMode = prefs.getBoolean("swipe_or_scroll_mode", false);
        reverseScrollDirection = prefs.getBoolean("reverse_scroll_direction", false);
        swipeInLoop = prefs.getBoolean("swipe_in_loop", false);
        mouseStepsScroll = prefs.getFloat("mouse_steps_scroll", 1);
        screenDurationSwipe = prefs.getFloat("screen_duration_swipe", 60);
        screenEdgesSize = prefs.getFloat("screen_edges_size", 60);
        dockDarkMode = prefs.getBoolean("dock_dark_mode", false);
        animateDock = prefs.getBoolean("animate_dock", false);
        dockTransparency = prefs.getBoolean("dock_transparency", true);
        useAdbForSomeActions = prefs.getBoolean("use_adb_for_some_actions", false);
        useAdbForEmulateButtons = prefs.getBoolean("use_adb_for_emulate_buttons", false);
        useAdbForMouse = prefs.getBoolean("use_adb_for_mouse", false);
        useAdbForRemap = prefs.getBoolean("use_adb_for_remap", false);
        useAdbForRemapUsingGetevent = prefs.getBoolean("use_adb_for_remap_using_getevent", false);
        useAdbForRemapUsingGeteventMixUp = prefs.getBoolean("use_adb_for_remap_using_getevent_mix_up", false);
        recentAppsKillViaAdb = prefs.getBoolean("recent_apps_kill_via_adb", false);
        useAdbForVolumeFix = prefs.getBoolean("use_adb_for_volume_fix", false);
        adbRunDelay = prefs.getInt("adb_run_delay", 0);
        useAdbSpeedUp = prefs.getBoolean("use_adb_speed_up", false);
        restartAdbAfterSleep = prefs.getBoolean("restart_adb_after_sleep", false);
        autoConfirmAdbConnection = prefs.getBoolean("auto_confirm_adb_connection", false);
        autoRestoreAdbPortOnBoot = prefs.getBoolean("auto_restore_adb_port_on_boot", false);

        // Only NumberFormatException is caught, which also covers a null string, since
        // Integer.parseInt(null) throws it: "abc" gives 5555.
        try {
            adbCustomPort = Integer.parseInt(prefs.getString("adb_custom_port", "5555"));
        } catch (NumberFormatException e) {
            adbCustomPort = 5555;
        }

        afrEnabled = prefs.getBoolean("afr_enabled", true);
        autoStopAfr = prefs.getBoolean("auto_stop_afr", false);
        showModeInfo = prefs.getBoolean("show_mode_info", true);
        fractionalFrameRate = prefs.getBoolean("fractional_frame_rate", false);
        changeResolution = prefs.getBoolean("change_resolution", false);
        oneClickAlwaysChangeMode = prefs.getBoolean("one_click_always_change_mode", false);
        oneClickBlockBugtracker = prefs.getBoolean("one_click_block_bugtracker", false);
        afr25To50 = prefs.getBoolean("afr_25_to_50", false);
        afr30To60 = prefs.getBoolean("afr_30_to_60", false);
        afr24To60 = prefs.getBoolean("afr_24_to_60", false);
        defaultScreenMode = prefs.getString("default_screen_mode", "");
        // The stored set is copied into a list; an empty set is the default when the key is
        // missing.
        Set stringSet = prefs.getStringSet("available_screen_modes", new HashSet<>());
        availableScreenModes = new ArrayList<>(stringSet);
        doubleRefreshRate = prefs.getBoolean("double_refresh_rate", false);
        setPauseToSwitchContent = prefs.getBoolean("set_pause_to_switch_content", false);
        // The multiplication by 1000L is done in long arithmetic, so large stored second counts
        // cannot overflow int.
        stopAfrDelay = prefs.getInt("stop_afr_delay", 0) * 1000L;
        calculateFps = prefs.getBoolean("calculate_fps", false);
        useAfrModeForApp = prefs.getBoolean("use_afr_mode_for_app", false);
        afrGainFocus = prefs.getBoolean("afr_gain_focus", false);
        afrControlCloseOnAction = prefs.getBoolean("afr_control_close_on_action", true);
        doubleClickLatency = prefs.getInt("double_click_latency", 300);
        longClickLatency = prefs.getInt("long_click_latency", 400);
        volumeButtonsFixDuration = prefs.getInt("volume_buttons_fix_duration", 10);
        panelPosition = prefs.getInt("panel_position", 8388627);
        OrientationLock orientationLock = OrientationLock.DISABLED;
        screenOrientation = prefs.getInt("screen_orientation", Integer.MIN_VALUE);
        mouseScrollSize = prefs.getInt("mouse_scroll_size", 75);
        gamepadServiceStateToast = prefs.getBoolean("gamepad_service_state_toast", true);
        volumeButtonsFixToast = prefs.getBoolean("volume_buttons_fix_toast", false);
        ignoreRemappingToast = prefs.getBoolean("ignore_remapping_toast", false);
        btDeviceToast = prefs.getBoolean("bt_device_connected_disconnected_toast", false);
        serviceStateToast = prefs.getBoolean("service_state_toast", false);
        killAppsToast = prefs.getBoolean("kill_apps_toast", false);
        mediaGainFocus = prefs.getBoolean("media_gain_focus", false);
        // Parsed with no fallback, unlike the other string-stored numbers in this constructor.
        mediaControlType = Integer.parseInt(prefs.getString("media_control_type", "1"));
        String panelButtonsMapUid = prefs.getString("panel_buttons_map_uid", "");
        Gson gson = this.gson;
        // Decoded with the type captured in panelButtonsMapType, then cast to the raw HashMap the
        // field holds.
        panelButtonsMap = (HashMap) gson.fromJson(panelButtonsMapUid, panelButtonsMapType);
        recentAppsDisplayAppTitle = prefs.getBoolean("recent_apps_display_app_title", false);
        recentAppsUseDialog = prefs.getBoolean("recent_apps_use_dialog", false);
        recentAppsUseWallpaper = prefs.getBoolean("recent_apps_use_wallpaper", false);
        wallpaper = prefs.getString("wallpaper", "");
        showingIgnoreInRecentAppsList = prefs.getStringSet("showing_ignore_in_recent_apps_list", new HashSet());
        recentAppsHideCloseTip = prefs.getBoolean("recent_apps_hide_close_tip", false);
        clockPosition = prefs.getInt("clock_position", 8388661);
        clockFontSize = prefs.getInt("clock_font_size", 20);
        weatherFontSize = prefs.getInt("weather_font_size", 16);
        clockMoveTime = prefs.getInt("clock_move_time", 60);
        clockShowWeather = prefs.getBoolean("clock_show_weather", true);
        clockShowClock = prefs.getBoolean("clock_show_clock", true);
        clockSaveScreen = prefs.getBoolean("clock_save_screen", true);
        clockWeatherLocation = prefs.getString("clock_weather_location", "");
        clockUseFahrenheit = prefs.getBoolean("clock_use_fahrenheit", false);
        // The raw list must be loaded first, because the next line builds the lookup map from it.
        customGeteventCodes = loadCustomGeteventCodes(prefs);
        customGeteventKeys = parseCustomGeteventCodes(customGeteventCodes);
        prefs.getString("default_ime", "");
        useServiceToControlForeground = prefs.getBoolean("use_service_to_control_foreground", false);
        // The default depends on the platform: true on API level 34 and above, false below, unless
        // a value is stored.
        alternativeScreenshotMethod = prefs.getBoolean("alternative_screenshot_method", Build.VERSION.SDK_INT >= 34);
        // Converted from seconds to milliseconds in long arithmetic: 10 becomes 10000.
        timerShowDialogBefore = prefs.getInt("timer_show_dialog_before", 10) * 1000L;
        timerUseDialog = prefs.getBoolean("timer_use_dialog", true);
        // A null default lets a missing key skip decoding, so the empty map from the field
        // initializer stays.
        String afrModeForAppList = prefs.getString("afr_mode_for_app_list", null);
        if (afrModeForAppList != null && !afrModeForAppList.isEmpty()) {
            afrModeForAppMap = (HashMap) gson.fromJson(afrModeForAppList, new AfrModeMapTypeToken().getType());
        }
        useMenuIconsForChannelIcons = prefs.getBoolean("use_menu_icons_for_channel_icons", false);
        lockApps = prefs.getBoolean("lock_apps", false);
        // getLong in seconds times 1000: the default 60 becomes 60000 milliseconds.
        lockAppsTimeout = prefs.getLong("lock_apps_timeout", 60) * 1000L;
        lockPassword = prefs.getString("lock_password", "");
        unlockedApp = prefs.getString("unlocked_app", "");
        lockedApp = prefs.getString("locked_app", "");
        unlockAppTime = prefs.getLong("unlock_app_time", 0);
        lockedAppsList = (HashSet) prefs.getStringSet("locked_apps_list", new HashSet());
        recentAppsDontKillForeground = prefs.getBoolean("recent_apps_dont_kill_foreground", false);
        ignoreRemapInApps = prefs.getBoolean("ignore_remap_in_apps", false);
        ignoreRemapInAppsList = (HashSet) prefs.getStringSet("ignore_remap_in_apps_list", new HashSet());
        killingIgnoreInRecentAppsList = (HashSet) prefs.getStringSet("killing_ignore_in_recent_apps_list", new HashSet());
        weatherSource = prefs.getString("weather_source", "wttrin");
        adbBackend = prefs.getString("adb_backend", "adb");
        // Copied into a fresh HashSet, so later changes to this field's set stay apart from the
        // set the preferences returned.
        logcatBuffer = new HashSet<>(prefs.getStringSet("logcat_buffer", new HashSet()));
        nightModeScreenOffAnyButton = prefs.getBoolean("night_mode_screen_off_any_button", false);
        // Mirrors the night-mode switch under the second name; the listener keeps the two in step.
        dismissControllerOnKey = nightModeScreenOffAnyButton;
        forceUseImeForKeycode = prefs.getBoolean("force_use_ime_for_keycode", false);
        httpServerEnabled = prefs.getBoolean("http_server_enabled", false);

        // Same port parsing as in the listener: "8080" gives 8080, while "" or "abc" gives 7878.
        try {
            httpServerPort = Integer.parseInt(prefs.getString("http_server_port", String.valueOf(7878)));
        } catch (NumberFormatException e) {
            httpServerPort = 7878;
        }
        // Runs last so that both httpServerEnabled and httpServerPort are loaded before a server
        // is created.
        updateHttpServer(httpServerEnabled);
    }

    /**
     * Whether logcat triggers are set: the ADB service holds at least one (its logcatTagCount, which
     * its trigger loader, app.dispatch2.LogcatTriggerCollector, sets from the saved macros).
     */
    public boolean getLogcatTriggersEnabled() {
        // Reads the service's static instance at each call, so the answer is false while that
        // service is not running.
        dev.talbera.meldalin.services.AdbLibService service = dev.talbera.meldalin.services.AdbLibService.instance;
        return service != null && service.logcatTagCount > 0;
    }
    /** Whether the logcat monitor screen watches the log. */
    public boolean logcatMonitorEnabled;

    public HashSet getLogcatBuffers() {
        // Returns the field itself, not a copy, so callers see the set the listener last stored.
        return logcatBuffer;
    }

    /** Seconds to wait before ADB is used after it is (re)started. */
    public int getDelaySeconds() {
        // Returns adbRunDelay as read from adb_run_delay, default 0.
        return adbRunDelay;
    }

    /** Whether apps may be locked without usage access (the lock then relies on the key service). */
    public boolean lockWithoutUsageAccess;

    /** The stored app-lock PIN (plain or as its hash code), empty when none is set. */
    public String getLockAppsPin() {
        // Returns the stored form, so the value may be a hash code string rather than the digits.
        return lockPassword;
    }

    /**
     * Same check as checkLockPassword, under a second name.
     */
    public final boolean checkPassword(String password) {
        return checkLockPassword(password);
    }

    /** The "http_server_enabled" setting, and the HTTP API server it runs. */
    public boolean httpServerEnabled;
    /**
     * The server currently started, or null. It is read and replaced only under this object's
     * monitor, in updateHttpServer and in the start thread's failure path.
     */
    public app.tasks2.HttpApiServer httpApiServer;

    /** Starts the HTTP API server on httpServerPort when enabled, stops it otherwise. */
    public synchronized void updateHttpServer(boolean enabled) {
        // Records the switch first, so the http_server_enabled listener case needs no separate
        // assignment.
        httpServerEnabled = enabled;
        app.tasks2.HttpApiServer running = httpApiServer;
        // A running server is stopped when the switch is off or when its port no longer matches.
        // For example, a server on 7878 after a change to 8080 is stopped, and a new one is built
        // below.
        if (running != null && (!enabled || running.port != httpServerPort)) {
            running.stop();
            httpApiServer = null;
        }
        // With the switch on and a server already on the right port, nothing happens, so repeated
        // calls with the same settings start no second server.
        if (enabled && httpApiServer == null) {
            // The field is set before the server starts, so a call made while start is still
            // running finds it and does not build another.
            app.tasks2.HttpApiServer server = new app.tasks2.HttpApiServer(appContext, httpServerPort);
            httpApiServer = server;
            // start runs on its own thread so the caller, which may be the preference listener,
            // does not wait on socket setup.
            new Thread(() -> {
                try {
                    server.start(null);
                } catch (java.io.IOException e) {
                    timber.log.Timber.Forest.e(e);
                    // On an IOException, such as a port already taken, the field is cleared only
                    // if it still holds this server. A newer server assigned meanwhile is left in
                    // place.
                    synchronized (AppSettings.this) {
                        if (httpApiServer == server) {
                            httpApiServer = null;
                        }
                    }
                }
            }, "HttpApiServerStart").start();
        }
    }

    /** The helper server's run mode (1..5), chosen by the speed-up mode setting. */
    public int getMode() {
        // Returns selectedSpeedUpModes, parsed from selected_speed_up_modes with fallback 1.
        return selectedSpeedUpModes;
    }

    /** Whether the helper server reports frame rates. */
    public boolean getMonitorFps() {
        // Returns calculateFps as read from calculate_fps.
        return calculateFps;
    }

    /**
     * Static so any SharedPreferences can be passed in. An empty or missing custom_getevent_codes
     * gives a new empty list; otherwise the JSON is decoded with the list type from
     * CustomGeteventCodesTypeToken.
     */
    public static ArrayList loadCustomGeteventCodes(SharedPreferences preferences) {
        String string = preferences.getString("custom_getevent_codes", "");

        if (!string.isEmpty()) {
            TypeToken customGeteventCodesTypeToken = new CustomGeteventCodesTypeToken();
            return (ArrayList) new Gson().fromJson(string, customGeteventCodesTypeToken.getType());
        }

        return new ArrayList();
    }

    /** The saved codes of three fields with a numeric key code (custom_getevent_codes), by geteventCodeKey; the first of a code stands. */
    public static HashMap<String, Integer> parseCustomGeteventCodes(ArrayList codes) {
        // Each item is cast to a map. Its "getevent" text is trimmed and split on runs of
        // whitespace, and only a result of exactly three fields is kept.
        HashMap<String, Integer> keys = new HashMap<>();
        for (Object item : codes) {
            java.util.Map<?, ?> saved = (java.util.Map<?, ?>) item;
            String[] code = String.valueOf(saved.get("getevent")).trim().split("\\s+");
            try {
                if (code.length == 3) {
                    // putIfAbsent keeps the first entry for a key. A "code" that is not an integer
                    // skips that item through the catch below. For example, getevent "0001 001C
                    // 00000001" with code "23" maps "0001 001c" to 23.
                    keys.putIfAbsent(geteventCodeKey(code), Integer.parseInt(String.valueOf(saved.get("code")).trim()));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return keys;
    }

    /** A getevent code's key: a key line (type 0001) by its type and code, whatever its value; another line by all three fields. */
    public static String geteventCodeKey(String[] fields) {
        // The type is compared with "0001" before lowercasing, which works because that literal
        // has no letters. For example, "0003 0035 0000012A" gives "0003 0035 0000012a", while
        // "0001 001C 00000000" and "0001 001C 00000001" both give "0001 001c". A key line needs at
        // least two fields, any other line three.
        return (fields[0] + " " + fields[1] + (fields[0].equals("0001") ? "" : " " + fields[2])).toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two racing threads from each constructing it. Only the first caller's
     * context is used; later ones are ignored.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(context);
                }
            }
        }
        return instance;
    }

    // The stored PIN is either the plain 4-digit code or the hash code of it.
    public final boolean checkLockPassword(String password) {
        String stored = this.lockPassword;
        // A stored value of exactly four characters is treated as a plain PIN and compared
        // directly with a 4-character input.
        if (stored != null && stored.length() == 4) {
            return password.length() == 4 && this.lockPassword.equals(password);
        } else if (this.lockPassword != null && !this.lockPassword.isEmpty() && password.length() == 4) {
            return this.lockPassword.equals(String.valueOf(password.hashCode()));
        } else {
            // An empty or null stored value, or an input of any other length, is always rejected.
            return false;
        }
    }

    public final boolean isAdbEnabled() {
        // Returns true as soon as one of four global settings equals 1, checked in the order
        // below.
        ContentResolver contentResolver = appContext.getContentResolver();

        try {
            // Settings.Global.getInt without a default throws SettingNotFoundException when the
            // setting is absent; each check swallows that and moves on to the next setting.
            if (Settings.Global.getInt(contentResolver, "adb_enabled") == 1) {
                return true;
            }
        } catch (Exception e) {}

        try {
            if (Settings.Global.getInt(contentResolver, "adb_wifi_enabled") == 1) {
                return true;
            }
        } catch (Exception e) {}

        try {
            if (Settings.Global.getInt(contentResolver, "adb_over_ethernet") == 1) {
                return true;
            }
        } catch (Exception e) {}

        try {
            if (Settings.Global.getInt(contentResolver, "adb_tcp_enabled") == 1) {
                return true;
            }
        } catch (Exception e) {}

        // Reached only when none of the four settings exists with the value 1.
        return false;
    }


    public final boolean isAnyAdbFeatureEnabled() {
        // True when at least one of these nine switches is on; the value-type keys in
        // ADB_PREF_KEYS play no part.
        return useAdbForRemap || useAdbForMouse || useAdbForEmulateButtons || recentAppsKillViaAdb || useAdbForVolumeFix || useAdbForRemapUsingGetevent || useAdbForRemapUsingGeteventMixUp || useAdbSpeedUp || useAdbForSomeActions;
    }

    /**
     * Note that the value comes before the key here, unlike putStringPref and putBooleanPref.
     * apply() updates the in-memory preferences at once and fires onSharedPreferenceChanged, which
     * then refreshes the matching field.
     */
    public final void putIntPref(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }
    /**
     * Same call as putIntPref, with the same value-first order.
     */
    public final void putInt(int value, String key) { putIntPref(value, key); }

    /**
     * Key first, then value; the field for that key is refreshed by the listener, not here.
     */
    public final void putStringPref(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Key first, then value; the matching field changes only once the listener runs.
     */
    public final void putBooleanPref(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public final void setDefaultIme(String ime) {
        // Ignores an empty id and any input method whose id contains this app's own package
        // prefix. For example, "com.example/.Ime" is stored, while "dev.talbera.meldalin/.Ime" is
        // not.
        if (ime.isEmpty() || ime.contains("dev.talbera.meldalin/")) {
            return;
        }
        prefs.edit().putString("default_ime", ime).apply();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Android delivers a null key after the preferences are cleared on newer platform
        // versions; the fields then keep their previous values.
        if (key == null) {
            return;
        }

        Gson gson = this.gson;
        // The listener is registered only on prefs, so the preferences parameter and this field
        // refer to the same object, and the cases use them interchangeably.
        SharedPreferences prefs = this.prefs;

        switch (key) {
            case "screen_orientation":
                OrientationLock orientationLock = OrientationLock.DISABLED;
                // Read the same way as in the constructor, with Integer.MIN_VALUE when the value
                // was removed.
                screenOrientation = prefs.getInt("screen_orientation", Integer.MIN_VALUE);
                break;
            case "dock_transparency":
                dockTransparency = prefs.getBoolean("dock_transparency", true);
                break;
            case "one_click_always_change_mode":
                oneClickAlwaysChangeMode = preferences.getBoolean("one_click_always_change_mode", false);
                break;
            case "clock_move_time":
                clockMoveTime = prefs.getInt("clock_move_time", 60);
                break;
            case "locked_apps_list":
                // The list is replaced as a whole by the set now stored.
                lockedAppsList = (HashSet) prefs.getStringSet("locked_apps_list", new HashSet<>());
                break;
            case "timer_use_dialog":
                this.timerUseDialog = prefs.getBoolean("timer_use_dialog", true);
                break;
            case "recent_apps_use_wallpaper":
                recentAppsUseWallpaper = prefs.getBoolean("recent_apps_use_wallpaper", false);
                break;
            case "cursor_acceleration":
                cursorAcceleration = prefs.getFloat("cursor_acceleration", 1);
                break;
            case "kill_apps_toast":
                killAppsToast = prefs.getBoolean("kill_apps_toast", false);
                break;
            case "enabled":
                enabled = prefs.getBoolean("enabled", true);
                break;
            case "cursor_after_power_dialog":
                cursorAfterPowerDialog = preferences.getBoolean("cursor_after_power_dialog", false);
                break;
            case "volume_fix":
                // The field is updated before the bound service is told, so the service sees the
                // new value if it reads this object back.
                volumeFix = preferences.getBoolean("volume_fix", false);
                ServiceHolder volumeFixBinding = this.volumeFixBinding;
                if (volumeFixBinding != null) {
                    volumeFixBinding.service.onSettingsChanged();
                    break;
                }
                break;
            case "use_adb_for_remap_using_getevent":
                this.useAdbForRemapUsingGetevent = preferences.getBoolean("use_adb_for_remap_using_getevent", false);
                break;
            case "recent_apps_dont_kill_foreground":
                recentAppsDontKillForeground = prefs.getBoolean("recent_apps_dont_kill_foreground", false);
                break;
            case "cursor_speed":
                cursorSpeed = prefs.getInt("cursor_speed", 25);
                break;
            case "emulate_hardware_mouse":
                emulateHardwareMouse = prefs.getBoolean("emulate_hardware_mouse", false);
                break;
            case "auto_stop_afr":
                autoStopAfr = preferences.getBoolean("auto_stop_afr", false);
                break;
            case "night_mode_screen_off_any_button":
                nightModeScreenOffAnyButton = prefs.getBoolean("night_mode_screen_off_any_button", false);
                // Kept equal to the night-mode switch, as in the constructor.
                dismissControllerOnKey = nightModeScreenOffAnyButton;
                break;
            case "http_server_port":
                try {
                    // The port is reparsed, with fallback 7878, and then updateHttpServer restarts
                    // a running server whose port no longer matches.
                    httpServerPort = Integer.parseInt(prefs.getString("http_server_port", String.valueOf(7878)));
                } catch (NumberFormatException e) {
                    httpServerPort = 7878;
                }
                updateHttpServer(httpServerEnabled);
                break;
            case "afr_24_to_60":
                afr24To60 = prefs.getBoolean("afr_24_to_60", false);
                break;
            case "afr_gain_focus":
                afrGainFocus = prefs.getBoolean("afr_gain_focus", false);
                break;
            case "default_screen_mode":
                // The same string goes to this field and, when bound, straight into the
                // screen-mode service's own field.
                String screenMode = defaultScreenMode = prefs.getString("default_screen_mode", "");
                ServiceHolder screenModeBinding = this.screenModeBinding;
                if (screenModeBinding != null) {
                    screenModeBinding.service.defaultScreenMode = screenMode;
                    break;
                }
                break;
            case "lock_apps":
                lockApps = prefs.getBoolean("lock_apps", false);
                break;
            case "recent_apps_use_dialog":
                recentAppsUseDialog = prefs.getBoolean("recent_apps_use_dialog", false);
                break;
            case "use_keycodes_with_scancodes":
                useKeycodesWithScancodes = prefs.getBoolean("use_keycodes_with_scancodes", false);
                break;
            case "cursor_fix_for_joystick":
                cursorFixForJoystick = prefs.getBoolean("cursor_fix_for_joystick", false);
                break;
            case "change_resolution":
                changeResolution = preferences.getBoolean("change_resolution", false);
                break;
            case "unlocked_app":
                unlockedApp = prefs.getString("unlocked_app", "");
                break;
            case "use_adb_for_mouse":
                useAdbForMouse = preferences.getBoolean("use_adb_for_mouse", false);
                break;
            case "use_adb_for_remap":
                useAdbForRemap = preferences.getBoolean("use_adb_for_remap", false);
                break;
            case "media_control_close_on_action":
                mediaControlCloseOnAction = preferences.getBoolean("media_control_close_on_action", true);
                break;
            case "cursor_fix_swap_xy":
                cursorFixSwapXy = prefs.getBoolean("cursor_fix_swap_xy", false);
                break;
            case "showing_ignore_in_recent_apps_list":
                showingIgnoreInRecentAppsList = prefs.getStringSet("showing_ignore_in_recent_apps_list", new HashSet<>());
                break;
            case "calculate_fps":
                calculateFps = prefs.getBoolean("calculate_fps", false);
                break;
            case "weather_source":
                weatherSource = prefs.getString("weather_source", "wttrin");
                break;
            case "logcat_buffer":
                // Copied into a fresh HashSet, as in the constructor.
                logcatBuffer = new HashSet<>(prefs.getStringSet("logcat_buffer", new HashSet()));
                break;
            case "default_ime":
                prefs.getString("default_ime", "");
                break;
            case "remap_back_button_single_press":
                remapBackButtonSinglePress = prefs.getBoolean("remap_back_button_single_press", false);
                break;
            case "adb_run_delay":
                adbRunDelay = prefs.getInt("adb_run_delay", 0);
                break;
            case "auto_confirm_adb_connection":
                autoConfirmAdbConnection = prefs.getBoolean("auto_confirm_adb_connection", false);
                break;
            case "bt_device_connected_disconnected_toast":
                btDeviceToast = prefs.getBoolean("bt_device_connected_disconnected_toast", false);
                break;
            case "recent_apps_hide_close_tip":
                recentAppsHideCloseTip = prefs.getBoolean("recent_apps_hide_close_tip", false);
                break;
            case "killing_ignore_in_recent_apps_list":
                killingIgnoreInRecentAppsList = (HashSet) prefs.getStringSet("killing_ignore_in_recent_apps_list", new HashSet<>());
                break;
            case "afr_25_to_50":
                afr25To50 = prefs.getBoolean("afr_25_to_50", false);
                break;
            case "lock_password":
                // A changed PIN takes effect for the next checkLockPassword call.
                lockPassword = prefs.getString("lock_password", "");
                break;
            case "selected_axis_combination":
                selectedAxisCombination = prefs.getString("selected_axis_combination", "123");
                break;
            case "afr_enabled":
                afrEnabled = preferences.getBoolean("afr_enabled", true);
                // An AFR switch change also makes the bound service reread its settings, like the
                // volume-fix cases.
                ServiceHolder volumeFixBinding2 = this.volumeFixBinding;
                if (volumeFixBinding2 != null) {
                    volumeFixBinding2.service.onSettingsChanged();
                    break;
                }
                break;
            case "clock_font_size":
                clockFontSize = prefs.getInt("clock_font_size", 20);
                break;
            case "available_screen_modes":
                Set stringSet = prefs.getStringSet("available_screen_modes", new HashSet<>());
                // Rebuilt as a new list copy, so its order again follows the new set.
                availableScreenModes = new ArrayList<>(stringSet);
                break;
            case "ignore_remap_in_apps":
                ignoreRemapInApps = preferences.getBoolean("ignore_remap_in_apps", false);
                break;
            case "volume_buttons_fix_toast":
                volumeButtonsFixToast = prefs.getBoolean("volume_buttons_fix_toast", false);
                break;
            case "timer_show_dialog_before":
                // Converted from seconds to milliseconds, as in the constructor.
                timerShowDialogBefore = prefs.getInt("timer_show_dialog_before", 10) * 1000L;
                break;
            case "screen_edges_size":
                screenEdgesSize = prefs.getFloat("screen_edges_size", 60);
                break;
            case "panel_buttons_map_uid":
                // Decoded again as a whole with panelButtonsMapType, replacing the previous map.
                panelButtonsMap = (HashMap) gson.fromJson(prefs.getString("panel_buttons_map_uid", ""), panelButtonsMapType);
                break;
            case "mouse_steps_scroll":
                mouseStepsScroll = prefs.getFloat("mouse_steps_scroll", 1);
                break;
            case "show_cursor_image":
                showCursorImage = prefs.getBoolean("show_cursor_image", false);
                break;
            case "fractional_frame_rate":
                fractionalFrameRate = preferences.getBoolean("fractional_frame_rate", false);
                break;
            case "ignore_remapping_toast":
                ignoreRemappingToast = prefs.getBoolean("ignore_remapping_toast", false);
                break;
            case "restart_adb_after_sleep":
                restartAdbAfterSleep = prefs.getBoolean("restart_adb_after_sleep", false);
                break;
            case "clock_use_fahrenheit":
                clockUseFahrenheit = prefs.getBoolean("clock_use_fahrenheit", false);
                break;
            case "adb_custom_port":
                try {
                    // Reparsed with fallback 5555 on a non-numeric value.
                    adbCustomPort = Integer.parseInt(prefs.getString("adb_custom_port", "5555"));
                } catch (NumberFormatException e) {
                    adbCustomPort = 5555;
                }
                break;
            case "use_adb_for_emulate_buttons":
                useAdbForEmulateButtons = preferences.getBoolean("use_adb_for_emulate_buttons", false);
                break;
            case "clock_show_clock":
                clockShowClock = prefs.getBoolean("clock_show_clock", true);
                break;
            case "alternative_screenshot_method":
                // Uses the same API-level default as the constructor when the key has been
                // removed.
                alternativeScreenshotMethod = prefs.getBoolean("alternative_screenshot_method", Build.VERSION.SDK_INT >= 34);
                break;
            case "unlock_app_time":
                unlockAppTime = prefs.getLong("unlock_app_time", 0);
                break;
            case "use_service_to_control_foreground":
                useServiceToControlForeground = prefs.getBoolean("use_service_to_control_foreground", false);
                // This switch, too, makes the bound service reread its settings.
                ServiceHolder volumeFixBinding3 = this.volumeFixBinding;
                if (volumeFixBinding3 != null) {
                    volumeFixBinding3.service.onSettingsChanged();
                    break;
                }
                break;
            case "reverse_scroll_direction":
                reverseScrollDirection = prefs.getBoolean("reverse_scroll_direction", false);
                break;
            case "swipe_on_double_click":
                swipeOnDoubleClick = prefs.getBoolean("swipe_on_double_click", true);
                break;
            case "adb_backend":
                adbBackend = prefs.getString("adb_backend", "adb");
                break;
            case "use_menu_icons_for_channel_icons":
                useMenuIconsForChannelIcons = prefs.getBoolean("use_menu_icons_for_channel_icons", false);
                break;
            case "dock_dark_mode":
                dockDarkMode = preferences.getBoolean("dock_dark_mode", false);
                break;
            case "show_mode_info":
                showModeInfo = preferences.getBoolean("show_mode_info", true);
                break;
            case "mouse_scroll_size":
                mouseScrollSize = prefs.getInt("mouse_scroll_size", 75);
                break;
            case "custom_getevent_codes":
                // Reloaded together, so the lookup map always matches the current list. The map is
                // replaced by a new one rather than changed in place.
                customGeteventCodes = loadCustomGeteventCodes(prefs);
                customGeteventKeys = parseCustomGeteventCodes(customGeteventCodes);
                break;
            case "cursor_fix_swap_z":
                cursorFixSwapZ = prefs.getBoolean("cursor_fix_swap_z", false);
                break;
            case "cursor_close_on_same_button":
                cursorCloseOnSameButton = preferences.getBoolean("cursor_close_on_same_button", false);
                break;
            case "gamepad_service_state_toast":
                gamepadServiceStateToast = prefs.getBoolean("gamepad_service_state_toast", true);
                break;
            case "clock_show_weather":
                clockShowWeather = prefs.getBoolean("clock_show_weather", true);
                break;
            case "selected_hardware_device":
                try {
                    // Any exception, including a parse failure, gives 0, as in the constructor.
                    selectedHardwareDevice = Integer.parseInt(prefs.getString("selected_hardware_device", "0"));
                } catch (Exception e) {
                    selectedHardwareDevice = 0;
                }
                break;
            case "use_adb_for_remap_using_getevent_mix_up":
                useAdbForRemapUsingGeteventMixUp = preferences.getBoolean("use_adb_for_remap_using_getevent_mix_up", false);
                break;
            case "swipe_in_loop":
                swipeInLoop = prefs.getBoolean("swipe_in_loop", false);
                break;
            case "afr_mode_for_app_list":
                String afrModeForAppList = prefs.getString("afr_mode_for_app_list", null);
                // An empty or removed list leaves the current map unchanged, matching the
                // constructor's check.
                if (afrModeForAppList != null && !afrModeForAppList.isEmpty()) {
                    afrModeForAppMap = (HashMap) gson.fromJson(afrModeForAppList, new AfrModeMapUpdateTypeToken().getType());
                    break;
                }
                break;
            case "media_gain_focus":
                mediaGainFocus = prefs.getBoolean("media_gain_focus", false);
                break;
            case "clock_position":
                clockPosition = prefs.getInt("clock_position", 8388661);
                break;
            case "recent_apps_display_app_title":
                recentAppsDisplayAppTitle = prefs.getBoolean("recent_apps_display_app_title", false);
                break;
            case "use_adb_speed_up":
                useAdbSpeedUp = prefs.getBoolean("use_adb_speed_up", false);
                break;
            case "media_control_type":
                // Parsed with no fallback, as in the constructor.
                mediaControlType = Integer.parseInt(prefs.getString("media_control_type", "1"));
                break;
            case "media_control_is_active":
                mediaControlActive = preferences.getBoolean("media_control_is_active", false);
                break;
            case "recent_apps_kill_via_adb":
                recentAppsKillViaAdb = preferences.getBoolean("recent_apps_kill_via_adb", false);
                break;
            case "screenshot_delay_duration":
                screenshotDelayDuration = prefs.getInt("screenshot_delay_duration", 100);
                break;
            case "animate_dock":
                animateDock = preferences.getBoolean("animate_dock", false);
                break;
            case "use_afr_mode_for_app":
                useAfrModeForApp = prefs.getBoolean("use_afr_mode_for_app", false);
                break;
            case "one_click_block_bugtracker":
                oneClickBlockBugtracker = prefs.getBoolean("one_click_block_bugtracker", false);
                break;
            case "ignore_remap_in_apps_list":
                ignoreRemapInAppsList = (HashSet) prefs.getStringSet("ignore_remap_in_apps_list", new HashSet<>());
                break;
            case "use_adb_for_volume_fix":
                useAdbForVolumeFix = preferences.getBoolean("use_adb_for_volume_fix", false);
                break;
            case "use_adb_for_some_actions":
                useAdbForSomeActions = preferences.getBoolean("use_adb_for_some_actions", false);
                break;
            case "lock_apps_timeout":
                // Reread as a long in seconds and converted: 90 becomes 90000 milliseconds.
                lockAppsTimeout = prefs.getLong("lock_apps_timeout", 60) * 1000L;
                break;
            case "selected_speed_up_modes":
                try {
                    // Reparsed with fallback 1 on any exception.
                    selectedSpeedUpModes = Integer.parseInt(prefs.getString("selected_speed_up_modes", "1"));
                } catch (Exception e) {
                    selectedSpeedUpModes = 1;
                }
                break;
            case "double_refresh_rate":
                doubleRefreshRate = prefs.getBoolean("double_refresh_rate", false);
                break;
            case "afr_control_close_on_action":
                afrControlCloseOnAction = prefs.getBoolean("afr_control_close_on_action", true);
                break;
            case "afr_30_to_60":
                afr30To60 = prefs.getBoolean("afr_30_to_60", false);
                break;
            case "locked_app":
                lockedApp = prefs.getString("locked_app", "");
                break;
            case "long_click_latency":
                longClickLatency = prefs.getInt("long_click_latency", 400);
                break;
            case "wallpaper":
                wallpaper = prefs.getString("wallpaper", "");
                break;
            case "service_state_toast":
                serviceStateToast = prefs.getBoolean("service_state_toast", false);
                break;
            case "set_pause_to_switch_content":
                setPauseToSwitchContent = prefs.getBoolean("set_pause_to_switch_content", false);
                break;
            case "auto_restore_adb_port_on_boot":
                autoRestoreAdbPortOnBoot = prefs.getBoolean("auto_restore_adb_port_on_boot", false);
                break;
            case "long_volume_panel_force_fix":
                longVolumePanelForceFix = prefs.getBoolean("long_volume_panel_force_fix", false);
                // A change to the long volume panel fix also makes the bound service reread its
                // settings.
                ServiceHolder volumeFixBinding4 = this.volumeFixBinding;
                if (volumeFixBinding4 != null) {
                    volumeFixBinding4.service.onSettingsChanged();
                    break;
                }
                break;
            case "force_use_ime_for_keycode":
                forceUseImeForKeycode = prefs.getBoolean("force_use_ime_for_keycode", false);
                break;
            case "volume_buttons_fix_duration":
                volumeButtonsFixDuration = prefs.getInt("volume_buttons_fix_duration", 10);
                break;
            case "ime_fix_for_joystick":
                ignoreInputMethod = prefs.getBoolean("ime_fix_for_joystick", false);
                break;
            case "swipe_or_scroll_mode":
                swipeOrScrollMode = prefs.getBoolean("swipe_or_scroll_mode", false);
                break;
            case "clock_save_screen":
                clockSaveScreen = prefs.getBoolean("clock_save_screen", true);
                break;
            case "http_server_enabled":
                // updateHttpServer stores the new switch itself and starts or stops the server to
                // match.
                updateHttpServer(prefs.getBoolean("http_server_enabled", false));
                break;
            case "weather_font_size":
                weatherFontSize = prefs.getInt("weather_font_size", 16);
                break;
            case "swipe_on_screen_edges":
                swipeOnScreenEdges = prefs.getBoolean("swipe_on_screen_edges", false);
                // also reloads the double-click latency
                doubleClickLatency = prefs.getInt("double_click_latency", 300);
                break;
            case "stop_afr_delay":
                // Converted from seconds to milliseconds in long arithmetic.
                stopAfrDelay = prefs.getInt("stop_afr_delay", 0) * 1000L;
                break;
            case "show_hardware_mouse_cursor":
                showHardwareMouseCursor = prefs.getBoolean("show_hardware_mouse_cursor", false);
                break;
            case "clock_weather_location":
                clockWeatherLocation = prefs.getString("clock_weather_location", "");
                break;
            case "screen_duration_swipe":
                screenDurationSwipe = prefs.getFloat("screen_duration_swipe", 60);
                break;
            case "panel_position":
                panelPosition = prefs.getInt("panel_position", 8388627);
                break;
            case "double_click_latency":
                // Read with default 300; the swipe_on_screen_edges case reloads this value too.
                doubleClickLatency = prefs.getInt("double_click_latency", 300);
                break;
        }
    }
}
