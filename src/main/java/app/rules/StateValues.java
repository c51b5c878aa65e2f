/*
 * Answers named state queries with string values, read from Android system services, app
 * singletons, system settings, the app database and a cached system snapshot. resolveStateValue is
 * the central entry point. It checks a StateCache first, then VariableStore, then splits
 * "name:argument" and hands the name to one of the helper methods here. expandTemplate runs each
 * {placeholder} in a text through an ActionDispatcher built with the same context and cache.
 * Unknown names give null, while known names whose data is unavailable or fails give "", so
 * callers can tell the two apart. buildStateKeys lists the supported names with descriptions.
 */
package app.rules;

import adbsetup.FpsMonitor;
import app.background.ShellSession;
import kotlin.collections.SetsKt;
import app.collections.CollectionChecks;
import app.collections.CollectionExtensions;
import kotlin.collections.CollectionsKt;
import app.entity.ActionEntity;
import app.data.TriggerActionsEntity;
import app.dispatch.ActionDispatcher;
import app.dispatch2.ConfigStore;
import app.dispatch2.ForegroundMonitor;
import app.dispatch2.KeyHandler;
import app.dispatch2.NightModeManager;
import app.dispatch2.OverlayController;
import util.arrays.Checks;
import kotlin.NoWhenBranchMatchedException;
import app.logging.AppLogger;
import android.preference.PreferenceManager;
import kotlin.random.Random;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import app.text.StringUtils;
import app.text.StringUtils2;
import app.util2.AppUtils;
import app.variables.VariableStore;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.models.WeatherCache;
import dev.talbera.meldalin.models.WeatherHourlyForecast;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.services.GamepadService;
import dev.talbera.meldalin.util.SoundUtils;
import dev.talbera.meldalin.util.SystemSnapshot;
import dev.talbera.meldalin.util.SystemInfoProvider;
import dev.talbera.meldalin.util.TvInputStateTracker;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

public abstract class StateValues {

    /**
     * Matches a key in braces made of letters, digits, '_', '.', ':' and '-', and captures the
     * inside. "{bt.connected:AA-BB}" matches with group 1 "bt.connected:AA-BB". "{a b}" does not
     * match, because spaces are not in the class, so such text is left as written.
     */
    public static final Regex PLACEHOLDER_PATTERN = new Regex("\\{([a-zA-Z0-9_.:\\-]+)\\}");
    /**
     * The keys served from the system info snapshot. getSystemInfoValue returns null for any name
     * outside this set, so a "sys." or "media." name missing from it counts as unknown rather than
     * empty.
     */
    public static final Set KNOWN_KEYS = SetsKt.setOf(new String[]{"sys.cpu_load", "sys.cpu_clock", "sys.cpu_temp", "sys.cpu_governor", "sys.ram_used_mb", "sys.ram_total_mb", "sys.ram_percent", "sys.disk_used_gb", "sys.disk_total_gb", "sys.download_speed", "sys.upload_speed", "sys.connection_type", "sys.vpn", "sys.process_count", "sys.app_memory", "sys.app_storage", "media.title", "media.artist", "media.app", "media.app_package", "media.position", "media.duration", "media.is_live"});
    /**
     * Two integers joined by '-', each optionally negative. "-5--1" splits into "-5" and "-1".
     * randomInRange requires the whole trimmed argument to fit this pattern.
     */
    public static final Regex RANGE_PATTERN = new Regex("(-?\\d+)-(-?\\d+)");

    /**
     * Looks only at bonded devices and takes the first one whose address equals the trimmed text,
     * or, failing that, whose name equals it ignoring case. The match is then checked through
     * isDeviceConnected. A null context, a missing or disabled adapter, no bonded set, no match or
     * any exception all end in false.
     */
    public static boolean isBluetoothDeviceConnected(Context context, String device) {
        BluetoothDevice bluetoothDevice;
        try {
            Object systemService = context != null ? context.getSystemService("bluetooth") : null;
            BluetoothManager bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
            if (bluetoothManager != null) {
                BluetoothAdapter adapter = bluetoothManager.getAdapter();
                if (adapter != null && adapter.isEnabled()) {
                    // Trimming lets an argument such as " Speaker " still match a device named
                    // "Speaker".
                    String target = StringUtils.trim(device).toString();
                    Iterable<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                    if (bondedDevices != null) {
                        Iterator it = bondedDevices.iterator();
                        // When the loop ends, bluetoothDevice holds the first match, or null once
                        // the iterator is used up without a hit.
                        while (true) {
                            if (!it.hasNext()) {
                                bluetoothDevice = null;
                                break;
                            }
                            bluetoothDevice = (BluetoothDevice) it.next();
                            BluetoothDevice candidate = bluetoothDevice;
                            // The address check runs before the name check for each device, so a
                            // device is matched by address even if another bonded device carries
                            // that text as its name.
                            if (StringUtils2.textEquals(candidate.getAddress(), target, true)) {
                                break;
                            }
                            String name = candidate.getName();
                            if (name != null && name.equalsIgnoreCase(target)) {
                                break;
                            }
                        }
                        // No match means the device was never bonded, so the result is false
                        // without asking any device.
                        BluetoothDevice matched = bluetoothDevice;
                        if (matched == null) {
                            return false;
                        }
                        return isDeviceConnected(matched);
                    }
                }
            }
        } catch (Exception e) {
            timber.log.Timber.Forest forest = AppLogger.forest;
            forest.d(null, new Object[0]);
        }
        return false;
    }

    /**
     * An empty name returns false without a lookup. getPackageInfo throws when the package is
     * absent, and the catch turns that into false, so "true" means the package manager knows the
     * package.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context != null && packageName.length() != 0) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Each Option carries a name, a description and a boolean. playback_state, bt.connected and
     * overlay.web_widget appear twice, once with false and once with true. This matches the keys
     * that resolveStateValue accepts both bare and with a ":argument" suffix.
     */
    public static List buildStateKeys() {
        return CollectionChecks.listOf(new Option[]{new Option("active_package", "Foreground app package name", false), new Option("active_activity", "Foreground activity class name", false), new Option("playback_state", "Overall playback state (playing/paused/stopped)", false), new Option("playback_state", "Playback state of a package", true), new Option("media_playing_package", "Package currently playing media", false), new Option("setting.global", "Settings.Global value for a key", true), new Option("setting.system", "Settings.System value for a key", true), new Option("setting.secure", "Settings.Secure value for a key", true), new Option("time.hour", "Current hour (0-23)", false), new Option("time.minute", "Current minute (0-59)", false), new Option("time.hhmm", "Current time as HHMM (e.g. 0930)", false), new Option("date.day_of_week", "Day of week (1=Mon..7=Sun)", false), new Option("date.iso", "Current date (YYYY-MM-DD)", false), new Option("screen.state", "Screen state (on/off)", false), new Option("wifi.ssid", "Connected Wi-Fi SSID", false), new Option("wifi.connected", "Whether Wi-Fi is connected (true/false)", false), new Option("network.ip", "Local IPv4 address", false), new Option("bt.connected", "Whether any Bluetooth device is connected", false), new Option("bt.connected", "Whether a specific BT device (address/name) is connected", true), new Option("overlay.cursor", "Mouse cursor overlay state (on/off)", false), new Option("overlay.night_mode", "Night mode overlay state (on/off)", false), new Option("overlay.clock", "Clock widget overlay state (on/off)", false), new Option("volume.music", "Current media volume", false), new Option("volume.max.music", "Maximum media volume", false), new Option("volume.system", "Current system volume", false), new Option("volume.ring", "Current ring volume", false), new Option("volume.notification", "Current notification volume", false), new Option("volume.alarm", "Current alarm volume", false), new Option("volume.voice_call", "Current call volume", false), new Option("volume.muted", "Whether media sound is muted (true/false)", false), new Option("brightness", "Screen brightness (0-255)", false), new Option("device.model", "Device model", false), new Option("android.sdk", "Android SDK level", false), new Option("locale", "Device locale tag", false), new Option("app.installed", "Whether a package is installed", true), new Option("hdmi.state", "HDMI input state", true), new Option("random", "Random integer in min-max range", true), new Option("tvqa.mapping_enabled", "Whether key remapping is enabled", false), new Option("tvqa.macros_enabled", "Whether macros are enabled", false), new Option("tvqa.service_running", "Whether the accessibility service is running", false), new Option("tvqa.ignoring", "Whether remapping is currently ignored (per-app rule)", false), new Option("adb.connected", "Whether the ADB/Shizuku backend is usable", false), new Option("adb.backend", "Active ADB backend (adblib/shizuku/root)", false), new Option("sleep_timer.active", "Whether a sleep timer is running", false), new Option("sleep_timer.remaining", "Milliseconds until sleep (0 if none)", false), new Option("fps.current", "Measured frames per second (empty if not measuring)", false), new Option("display.refresh_rate", "Current display refresh rate", false), new Option("display.orientation", "Screen orientation (portrait/landscape)", false), new Option("previous_package", "Previously foreground app package", false), new Option("afr.active", "Whether AFR is currently active (true/false)", false), new Option("afr.package", "App that AFR is currently active for", false), new Option("overlay.screen_off", "Black-screen (screen off) overlay state (on/off)", false), new Option("overlay.menu_open", "Whether a tvQA menu/panel is open (true/false)", false), new Option("overlay.dock_open", "Whether the apps dock is open (true/false)", false), new Option("overlay.dialpad_open", "Whether the dialpad is open (true/false)", false), new Option("overlay.web_widget", "Whether any web widget overlay is shown (true/false)", false), new Option("overlay.web_widget", "Whether a specific web widget (uid) is shown", true), new Option("lock.active", "Whether the app-lock overlay is showing (true/false)", false), new Option("recorder.active", "Whether screen recording is in progress (true/false)", false), new Option("gamepad.service_running", "Whether the gamepad service is running", false), new Option("gamepad.mode", "Gamepad service mode flag (true/false)", false), new Option("weather.temp", "Current temperature in °C (last cached)", false), new Option("weather.temp_f", "Current temperature in °F (last cached)", false), new Option("weather.condition", "Current weather condition (last cached)", false), new Option("app.locked", "Whether an app (pkg) is parental-locked", true), new Option("mapping_enabled", "Whether a specific mapping (uid) is enabled", true), new Option("macros_enabled", "Whether a specific macro (uid) is enabled", true), new Option("sys.cpu_load", "CPU load (System Info Overlay)", false), new Option("sys.cpu_clock", "CPU clock (System Info Overlay)", false), new Option("sys.cpu_temp", "CPU temperature (System Info Overlay)", false), new Option("sys.cpu_governor", "CPU governor (System Info Overlay)", false), new Option("sys.ram_used_mb", "RAM used in MB (System Info Overlay)", false), new Option("sys.ram_total_mb", "RAM total in MB (System Info Overlay)", false), new Option("sys.ram_percent", "RAM used percent (System Info Overlay)", false), new Option("sys.disk_used_gb", "Internal storage used in GB", false), new Option("sys.disk_total_gb", "Internal storage total in GB", false), new Option("sys.download_speed", "Download speed (System Info Overlay)", false), new Option("sys.upload_speed", "Upload speed (System Info Overlay)", false), new Option("sys.connection_type", "Network connection type", false), new Option("sys.vpn", "Whether a VPN is active (true/false)", false), new Option("sys.process_count", "Active process count (System Info Overlay)", false), new Option("sys.app_memory", "Foreground app memory usage", false), new Option("sys.app_storage", "Foreground app storage usage", false), new Option("media.title", "Now-playing title (System Info Overlay)", false), new Option("media.artist", "Now-playing artist (System Info Overlay)", false), new Option("media.app", "Now-playing app name", false), new Option("media.app_package", "Now-playing app package", false), new Option("media.position", "Now-playing position in ms", false), new Option("media.duration", "Now-playing duration in ms", false), new Option("media.is_live", "Whether the now-playing stream is live (true/false)", false)});
    }

    /**
     * Divides by 1024³ and prints one decimal. For example, 5368709120 bytes becomes "5.0" and
     * 1610612736 becomes "1.5". Zero or a negative size returns "", so an unknown size shows as
     * blank rather than "0.0". Locale.US keeps '.' as the decimal mark.
     */
    public static String formatGigabytes(long bytes) {
        if (bytes <= 0) {
            return "";
        }
        return String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(bytes / 1.073741824E9d)}, 1));
    }

    public static String getLocalIpAddress() {
        try {
            ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            ArrayList arrayList = new ArrayList();
            for (NetworkInterface networkInterface : interfaces) {
                ArrayList addresses = Collections.list(networkInterface.getInetAddresses());
                CollectionsKt.addAll(arrayList, addresses);
            }
            Object found = null;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                InetAddress inetAddress = (InetAddress) next;
                // A 4-byte raw address is IPv4, while IPv6 addresses have 16 bytes, so this test
                // alone separates the families.
                if (!inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4) {
                    found = next;
                    break;
                }
            }
            InetAddress address = (InetAddress) found;
            if (address != null) {
                String hostAddress = address.getHostAddress();
                if (hostAddress != null) {
                    return hostAddress;
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Membership test against lockedAppsList in AppSettings. A null context, an empty package name
     * or any exception reading settings gives false.
     */
    public static boolean isAppLocked(Context context, String packageName) {
        if (context != null && packageName.length() != 0) {
            try {
                return AppSettings.getInstance(context).lockedAppsList.contains(packageName);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any bonded device reports connected through isDeviceConnected.
     * Devices that were never bonded are not visible here. A null context, a missing or disabled
     * adapter, or an empty bonded set gives false.
     */
    public static boolean isAnyBluetoothConnected(Context context) {
        try {
            Object systemService = context != null ? context.getSystemService("bluetooth") : null;
            BluetoothManager bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
            if (bluetoothManager != null) {
                BluetoothAdapter adapter = bluetoothManager.getAdapter();
                if (adapter != null && adapter.isEnabled()) {
                    Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                    if (bondedDevices != null && !bondedDevices.isEmpty()) {
                        for (BluetoothDevice bluetoothDevice : bondedDevices) {
                            if (isDeviceConnected(bluetoothDevice)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            timber.log.Timber.Forest forest = AppLogger.forest;
            forest.d(null, new Object[0]);
        }
        return false;
    }

    /** Reads the hidden BluetoothDevice.isConnected() through reflection. */
    public static boolean isDeviceConnected(BluetoothDevice bluetoothDevice) {
        // A missing method, a failed invoke or a non-Boolean result all fall through to false, so
        // a device whose state cannot be read counts as disconnected.
        try {
            Object invoke = bluetoothDevice.getClass().getMethod("isConnected", new Class[0]).invoke(bluetoothDevice, new Object[0]);
            Boolean bool = invoke instanceof Boolean ? (Boolean) invoke : null;
            if (bool != null) {
                return bool.booleanValue();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Checks only the currently active network. hasTransport(1) is
     * NetworkCapabilities.TRANSPORT_WIFI, so Ethernet or cellular as the active network gives
     * false even if Wi-Fi is also up. No active network, missing capabilities or an exception
     * gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager;
        Object systemService = context != null ? context.getSystemService("connectivity") : null;
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        } else {
            connectivityManager = null;
        }
        if (connectivityManager != null) {
            try {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        return networkCapabilities.hasTransport(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /** Picks a random integer from a "min-max" range; returns min when max is smaller. */
    public static String randomInRange(String range) {
        // The argument is trimmed first, so " 1-6 " and "1-6" behave the same.
        String trimmed = StringUtils.trim(range).toString();
        Regex rangePattern = RANGE_PATTERN;
        Matcher matcher = rangePattern.toPattern().matcher(trimmed);
        MatchResult match;
        // matches() confirms that the whole string fits the pattern before matchEntire extracts
        // the groups. Text such as "1-6x", "abc" or an empty argument gives "".
        if (!matcher.matches()) {
            match = null;
        } else {
            match = rangePattern.matchEntire(trimmed);
        }
        if (match == null) {
            return "";
        }
        // toIntOrNull guards against digits that fit the pattern but overflow int. For example,
        // "99999999999-1" gives "" instead of throwing.
        Integer min = StringsKt.toIntOrNull(match.getGroupValues().get(1));
        if (min == null) {
            return "";
        }
        int minValue = min.intValue();
        Integer max = StringsKt.toIntOrNull(match.getGroupValues().get(2));
        if (max == null) {
            return "";
        }
        int maxValue = max.intValue();
        // A reversed range such as "10-3" does not fail; it returns the lower bound "10".
        if (maxValue < minValue) {
            return String.valueOf(minValue);
        }
        // IntRange includes both ends, so "1-3" covers 1, 2 and 3, and "7-7" covers only 7.
        IntRange numberRange = new IntRange(minValue, maxValue);
        Random random = Random.Default;
        int value;
        try {
            value = com.bumptech.glide.c_2.E(numberRange);
        } catch (IllegalArgumentException e) {
            throw new NoSuchElementException(e.getMessage());
        }
        return String.valueOf(value);
    }

    /**
     * Reads the global enabled flag from AppSettings. A null context gives false without touching
     * settings.
     */
    public static boolean isMappingEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return AppSettings.getInstance(context).enabled;
    }

    /**
     * The "TimerTriggerTime" entry in the default shared preferences holds an absolute time in
     * epoch milliseconds, and the result is that time minus now. A trigger 90000 ms ahead gives
     * 90000. A past trigger or an absent key (default 0) makes the difference negative and returns
     * 0, which is what sleep_timer.active tests with "> 0".
     */
    public static long getSleepTimerRemaining(Context context) {
        if (context != null) {
            try {
                long remaining = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0).getLong("TimerTriggerTime", 0L) - System.currentTimeMillis();
                if (remaining >= 0) {
                    return remaining;
                }
            } catch (Exception e) {
            }
        }
        return 0L;
    }

    /**
     * Looks up the TriggerActionsEntity row by uid and returns "true" or "false" from isEnabled. A
     * null context, an empty uid, no matching row or a database exception gives "".
     */
    public static String getMacroEnabled(Context context, String uid) {
        if (context != null && uid.length() != 0) {
            try {
                TriggerActionsEntity macro = AppDatabase.Companion.getInstance(context).getIntentDao().getByUid(uid);
                if (macro != null) {
                    String enabled = Boolean.valueOf(macro.isEnabled()).toString();
                    if (enabled != null) {
                        return enabled;
                    }
                }
            } catch (Exception e) {
                timber.log.Timber.Forest forest = AppLogger.forest;
                forest.d(null, new Object[0]);
            }
        }
        return "";
    }

    /**
     * Branches on the ordinal of the OverlayPanel constant. Ordinal 0 counts a dialog as open
     * while it is pending as well as once it is shown. An ordinal past 3 throws
     * NoWhenBranchMatchedException, which the catch turns into "", as it does for any failure
     * getting the controller.
     */
    public static String getPanelState(Context context, OverlayPanel overlayPanel) {
        if (context != null) {
            try {
                OverlayController controller = OverlayController.helper.getInstance(context);
                int ordinal = overlayPanel.ordinal();
                if (ordinal == 0) {
                    return String.valueOf(controller.dialogPending || controller.dialogShown);
                }
                if (ordinal == 1) {
                    return String.valueOf(controller.dialogPinned);
                }
                if (ordinal == 2) {
                    return String.valueOf(controller.dialpadOpen);
                }
                if (ordinal == 3) {
                    return String.valueOf(controller.pinOverlayShown);
                }
                throw new NoWhenBranchMatchedException();
            } catch (Exception e) {
                timber.log.Timber.Forest forest = AppLogger.forest;
                forest.d(null, new Object[0]);
                return "";
            }
        }
        return "";
    }

    /**
     * Ordinals 0, 1 and 2 select Settings.Global, Settings.System and Settings.Secure. A setting
     * that is not set reads as null and is returned as "", as are an empty name and a null
     * context. There is no catch here, so a provider exception reaches the caller; from
     * resolveStateValue that becomes "".
     */
    public static String getSettingValue(Context context, SettingsScope settingsScope, String name) {
        if (context != null && name.length() != 0) {
            ContentResolver contentResolver = context.getContentResolver();
            int ordinal = settingsScope.ordinal();
            String string;
            if (ordinal == 0) {
                string = Settings.Global.getString(contentResolver, name);
            } else if (ordinal == 1) {
                string = Settings.System.getString(contentResolver, name);
            } else if (ordinal == 2) {
                string = Settings.Secure.getString(contentResolver, name);
            } else {
                throw new NoWhenBranchMatchedException();
            }
            if (string != null) {
                return string;
            }
        }
        return "";
    }

    /** Values taken from the system info overlay snapshot; null for keys it does not provide. */
    public static String getSystemInfoValue(Context context, String key) {
        // The set check comes first, so a key this method does not serve returns null before any
        // snapshot is fetched.
        if (!KNOWN_KEYS.contains(key)) {
            return null;
        }
        SystemSnapshot systemSnapshot = null;
        if (context != null) {
            try {
                systemSnapshot = SystemInfoProvider.getInstance(context).lastSnapshot;
            } catch (Exception e) {
                timber.log.Timber.Forest forest = AppLogger.forest;
                forest.d(null, new Object[0]);
            }
        }
        // Gives "" when no context was passed, the provider could not be obtained, or no snapshot
        // has been taken yet. All values are as of the last stored snapshot, not a fresh reading.
        if (systemSnapshot == null) {
            return "";
        }
        long ramTotal = systemSnapshot.ramTotal;
        long ramUsed = systemSnapshot.ramUsed;
        // Each case repeats the exact key test with equals, because distinct strings can share a
        // hashCode. A hash hit with a different key falls to "".
        switch (key.hashCode()) {
            case -1739439533:
                if (key.equals("sys.vpn")) {
                    return String.valueOf(systemSnapshot.vpnActive);
                }
                return "";
            case -1443899744:
                if (key.equals("sys.app_memory")) {
                    return systemSnapshot.appMemory;
                }
                return "";
            case -1396702258:
                if (key.equals("media.title")) {
                    // The media text fields can be null when nothing is playing; each is turned
                    // into "" so the result is never null for a known key.
                    String title = systemSnapshot.mediaTitle;
                    if (title != null) {
                        return title;
                    }
                    return "";
                }
                return "";
            case -1190872077:
                if (key.equals("media.position")) {
                    return String.valueOf(systemSnapshot.mediaPosition);
                }
                return "";
            case -883741551:
                if (key.equals("media.artist")) {
                    String artist = systemSnapshot.mediaArtist;
                    if (artist != null) {
                        return artist;
                    }
                    return "";
                }
                return "";
            case -852624142:
                if (key.equals("sys.ram_total_mb")) {
                    // Divides the raw total by 1024 with integer division. For example, 4194304
                    // becomes "4096" and any remainder is dropped.
                    return String.valueOf(ramTotal / 1024);
                }
                return "";
            case -818557430:
                if (key.equals("sys.upload_speed")) {
                    return systemSnapshot.uploadSpeed;
                }
                return "";
            case -349807428:
                if (key.equals("sys.app_storage")) {
                    return systemSnapshot.appStorage;
                }
                return "";
            case -253603145:
                if (key.equals("sys.disk_total_gb")) {
                    // Delegates to formatGigabytes, so an unknown disk size of 0 shows as ""
                    // rather than "0.0".
                    return formatGigabytes(systemSnapshot.diskTotal);
                }
                return "";
            case 152268675:
                if (key.equals("sys.ram_percent")) {
                    // Rounded percentage of used over total. For example, 3000000 used of 4000000
                    // total gives "75", and 1 of 3 gives "33". A non-positive total gives ""
                    // rather than dividing by zero.
                    return ramTotal > 0 ? String.valueOf(Math.round((ramUsed * 100.0d) / ramTotal)) : "";
                }
                return "";
            case 364277854:
                if (key.equals("media.duration")) {
                    return String.valueOf(systemSnapshot.mediaDuration);
                }
                return "";
            case 580905745:
                if (key.equals("sys.download_speed")) {
                    return systemSnapshot.downloadSpeed;
                }
                return "";
            case 683646101:
                if (key.equals("sys.ram_used_mb")) {
                    // Integer division by 1024, the same scaling as the total, so used and total
                    // stay comparable.
                    return String.valueOf(ramUsed / 1024);
                }
                return "";
            case 767006934:
                if (key.equals("sys.cpu_clock")) {
                    return systemSnapshot.cpuClock;
                }
                return "";
            case 805409246:
                if (key.equals("sys.process_count")) {
                    int processCount = systemSnapshot.processCount;
                    // A negative count marks the value as unavailable and gives "" rather than a
                    // negative number.
                    return processCount >= 0 ? String.valueOf(processCount) : "";
                }
                return "";
            case 1017235162:
                if (key.equals("sys.connection_type")) {
                    return systemSnapshot.connectionType;
                }
                return "";
            case 1188192983:
                if (key.equals("media.is_live")) {
                    return String.valueOf(systemSnapshot.mediaIsLive);
                }
                return "";
            case 1410486046:
                if (key.equals("sys.cpu_load")) {
                    return systemSnapshot.cpuLoad;
                }
                return "";
            case 1410715148:
                if (key.equals("sys.cpu_temp")) {
                    return systemSnapshot.cpuTemp;
                }
                return "";
            case 1531778334:
                if (key.equals("media.app_package")) {
                    String appPackage = systemSnapshot.mediaAppPackage;
                    if (appPackage != null) {
                        return appPackage;
                    }
                    return "";
                }
                return "";
            case 1811347836:
                if (key.equals("sys.disk_used_gb")) {
                    return formatGigabytes(systemSnapshot.diskUsed);
                }
                return "";
            case 1923942766:
                if (key.equals("sys.cpu_governor")) {
                    return systemSnapshot.cpuGovernor;
                }
                return "";
            case 2139308311:
                if (key.equals("media.app")) {
                    String app = systemSnapshot.mediaApp;
                    if (app != null) {
                        return app;
                    }
                    return "";
                }
                return "";
            default:
                return "";
        }
    }

    /**
     * Ordinal 0 reads cursorShown, ordinal 1 reads overlayShown on the nested controller, and
     * ordinal 2 reads overlayAdded, giving "on" or "off". Other ordinals throw
     * NoWhenBranchMatchedException; that exception and any controller failure give "".
     */
    public static String getOverlayModeState(Context context, OverlayMode overlayMode) {
        if (context != null) {
            try {
                OverlayController controller = OverlayController.helper.getInstance(context);
                int ordinal = overlayMode.ordinal();
                boolean shown;
                if (ordinal == 0) {
                    shown = controller.cursorShown;
                } else if (ordinal == 1) {
                    shown = controller.getController().overlayShown;
                } else if (ordinal == 2) {
                    shown = controller.overlayAdded;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return shown ? "on" : "off";
            } catch (Exception e) {
                timber.log.Timber.Forest forest = AppLogger.forest;
                forest.d(null, new Object[0]);
                return "";
            }
        }
        return "";
    }

    /** Playback state of one package, or of all sessions when the package is empty (3 = playing, 2 = paused). */
    public static String getPlaybackState(String packageName) {
        // Reads ForegroundMonitor's shared map from package to state number. With an empty
        // package, all entries are searched for 3 before any search for 2, so {a:2, b:3} gives
        // "playing" whatever the iteration order. A package with no entry, or with any other
        // number, gives "stopped".
        HashMap hashMap = ForegroundMonitor.playbackStates;
        if (packageName.length() == 0) {
            Collection values = hashMap.values();
            if (values == null || !values.isEmpty()) {
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    Integer num = (Integer) it.next();
                    if (num != null && num.intValue() == 3) {
                        return "playing";
                    }
                }
            }
            Collection values2 = hashMap.values();
            if (values2 == null || !values2.isEmpty()) {
                Iterator it2 = values2.iterator();
                while (it2.hasNext()) {
                    Integer num2 = (Integer) it2.next();
                    if (num2 != null && num2.intValue() == 2) {
                        return "paused";
                    }
                }
            }
        } else {
            Integer num3 = (Integer) hashMap.get(packageName);
            if (num3 != null && num3.intValue() == 3) {
                return "playing";
            }
            if (num3 != null && num3.intValue() == 2) {
                return "paused";
            }
        }
        return "stopped";
    }

    /**
     * stream is an AudioManager stream constant: 0 voice call, 1 system, 2 ring, 3 music, 4 alarm,
     * 5 notification. max selects getStreamMaxVolume instead of the current level. A null context
     * or a missing AudioManager gives "".
     */
    public static String getVolumeLevel(int stream, Context context, boolean max) {
        AudioManager audioManager;
        Object systemService = context != null ? context.getSystemService("audio") : null;
        if (systemService instanceof AudioManager) {
            audioManager = (AudioManager) systemService;
        } else {
            audioManager = null;
        }
        return audioManager == null ? "" : max ? String.valueOf(audioManager.getStreamMaxVolume(stream)) : String.valueOf(audioManager.getStreamVolume(stream));
    }

    /**
     * Goes through the application context to get WifiManager. A null context, a missing manager,
     * no connection info or any exception gives "".
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager;
        Context applicationContext;
        Object systemService;
        try {
            if (context == null || (applicationContext = context.getApplicationContext()) == null) {
                systemService = null;
            } else {
                systemService = applicationContext.getSystemService("wifi");
            }
            if (systemService instanceof WifiManager) {
                wifiManager = (WifiManager) systemService;
            } else {
                wifiManager = null;
            }
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    String ssid = connectionInfo.getSSID();
                    if (ssid != null) {
                        // The platform wraps text SSIDs in double quotes, so trimChars removes
                        // them, turning "\"Home\"" into "Home". A blank result, or the platform's
                        // "<unknown ssid>" placeholder for an unavailable SSID, is treated as no
                        // SSID and gives "".
                        String unquoted = StringUtils.trimChars(ssid, '\"');
                        if (unquoted.length() <= 0 || unquoted.equals("<unknown ssid>")) {
                            unquoted = null;
                        }
                        if (unquoted != null) {
                            return unquoted;
                        }
                    }
                }
            }
        } catch (Exception e) {
            timber.log.Timber.Forest forest = AppLogger.forest;
            forest.d(null, new Object[0]);
        }
        String empty = "";
        return empty;
    }

    /**
     * With an empty uid the result is "true" when ConfigStore holds any widget at all. Otherwise
     * the result is whether that uid is a key in the widgets map. A null context or an exception
     * gives "".
     */
    public static String hasWebWidget(Context context, String uid) {
        if (context != null) {
            try {
                Map widgets = ConfigStore.holder.getInstance(context).widgets;
                return String.valueOf(uid.length() == 0 ? !widgets.isEmpty() : widgets.containsKey(uid));
            } catch (Exception e) {
            }
        }
        return "";
    }

    /** Replaces every {key} placeholder in the text with its resolved value. */
    public static String expandTemplate(Context context, String text, StateCache stateCache) {
        // Returns the text unchanged, null included, when it holds no '{', which skips the regex
        // pass. Otherwise every PLACEHOLDER_PATTERN match is handed to an ActionDispatcher that
        // carries this context and cache, and its replacement is substituted.
        if (text != null && StringUtils.indexOf(text, '{', 0, 6) >= 0) {
            ActionDispatcher actionDispatcher = new ActionDispatcher(4, context, stateCache);
            return PLACEHOLDER_PATTERN.replace(text, actionDispatcher);
        }
        return text;
    }

    /**
     * Resolves a state key, optionally followed by ":argument", to its current value.
     * Returns null for unknown keys.
     */
    public static String resolveStateValue(Context context, String key, StateCache stateCache) {
        String name;
        String argument;
        // A cache hit wins over every live source, VariableStore included. The lookup uses the
        // full key with its argument, so "bt.connected" and "bt.connected:AA-BB" are cached
        // separately.
        if (stateCache != null) {
            ConcurrentHashMap values = stateCache.cache;
            if (values != null) {
                String cached = (String) values.get(key);
                if (cached != null) {
                    return cached;
                }
            }
        }
        // VariableStore is also asked with the unsplit key, so a variable named like a state key,
        // for example "random:1-6", shadows the live value.
        String variable = VariableStore.get(key);
        if (variable != null) {
            return variable;
        }
        // The key is split at the colon. "setting.global:adb_enabled" becomes name
        // "setting.global" and argument "adb_enabled", while a key with no colon gets an empty
        // argument. Everything after the colon stays in the argument.
        int colonIndex = StringUtils.indexOf(key, ':', 0, 6);
        if (colonIndex >= 0) {
            String substring = key.substring(0, colonIndex);
            name = substring;
        } else {
            name = key;
        }
        if (colonIndex >= 0) {
            String substring2 = key.substring(colonIndex + 1);
            argument = substring2;
        } else {
            argument = "";
        }
        // Any "sys." or "media." name goes to the snapshot reader with its argument dropped. A
        // name there that is not in KNOWN_KEYS returns null, like any other unknown name.
        if (StringUtils2.startsWith(name, "sys.", false) || StringUtils2.startsWith(name, "media.", false)) {
            return getSystemInfoValue(context, name);
        }
        // The try wraps the whole dispatch, so an exception from any branch or helper gives ""
        // rather than null. A known key that fails still reads as known but empty.
        try {
            // Each case repeats the exact test with equals, since different names can share a
            // hash. A name with no case, or a hash hit with a different name, returns null to mark
            // the key as unknown.
            switch (name.hashCode()) {
                case -2098382635:
                    if (name.equals("setting.secure")) {
                        return getSettingValue(context, SettingsScope.SECURE, argument);
                    }
                    return null;
                case -2079436915:
                    if (name.equals("setting.system")) {
                        return getSettingValue(context, SettingsScope.SYSTEM, argument);
                    }
                    return null;
                case -2062506177:
                    if (name.equals("volume.notification")) {
                        // Stream 5 is the notification stream; false asks for the current level
                        // rather than the maximum.
                        return getVolumeLevel(5, context, false);
                    }
                    return null;
                case -2049705687:
                    if (name.equals("macros_enabled")) {
                        return getMacroEnabled(context, argument);
                    }
                    return null;
                case -1993904751:
                    if (name.equals("device.model")) {
                        String model = Build.MODEL;
                        if (model != null) {
                            return model;
                        }
                        return "";
                    }
                    return null;
                case -1963743611:
                    if (name.equals("tvqa.macros_enabled")) {
                        return String.valueOf(isMappingEnabled(context));
                    }
                    return null;
                case -1705204169:
                    if (name.equals("sleep_timer.active")) {
                        return String.valueOf(getSleepTimerRemaining(context) > 0);
                    }
                    return null;
                case -1520297254:
                    if (name.equals("media_playing_package")) {
                        // Takes the first map entry whose state is 3, meaning playing. HashMap
                        // iteration order is not defined, so when several packages play at once,
                        // the one returned is not fixed. No playing entry gives "".
                        Object found = null;
                        Iterator it = ForegroundMonitor.getPlaybackStates().entrySet().iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            Integer num = (Integer) ((Map.Entry) next).getValue();
                            if (num != null && num.intValue() == 3) {
                                found = next;
                                break;
                            }
                        }
                        Map.Entry entry = (Map.Entry) found;
                        if (entry != null) {
                            String packageName = (String) entry.getKey();
                            if (packageName != null) {
                                return packageName;
                            }
                        }
                        return "";
                    }
                    return null;
                case -1498612403:
                    if (name.equals("volume.max.system")) {
                        // Stream 1 is the system stream; true asks for getStreamMaxVolume.
                        return getVolumeLevel(1, context, true);
                    }
                    return null;
                case -1435088599:
                    if (name.equals("lock.active")) {
                        return getPanelState(context, OverlayPanel.LOCK);
                    }
                    return null;
                case -1223172240:
                    if (name.equals("wifi.connected")) {
                        return String.valueOf(isWifiConnected(context));
                    }
                    return null;
                case -1147117196:
                    if (name.equals("fps.current")) {
                        FpsMonitor fpsMonitor = FpsMonitor.INSTANCE;
                        // A negative currentFps means no measurement is running and gives "".
                        // Otherwise the number is returned as text.
                        int fps = FpsMonitor.currentFps;
                        Integer fpsValue = fps < 0 ? null : Integer.valueOf(fps);
                        if (fpsValue != null) {
                            String text = fpsValue.toString();
                            return text == null ? "" : text;
                        }
                        return "";
                    }
                    return null;
                case -1144483600:
                    if (name.equals("overlay.clock")) {
                        return getOverlayModeState(context, OverlayMode.CLOCK);
                    }
                    return null;
                case -1125978643:
                    if (name.equals("overlay.web_widget")) {
                        return hasWebWidget(context, argument);
                    }
                    return null;
                case -1110836556:
                    if (name.equals("overlay.cursor")) {
                        return getOverlayModeState(context, OverlayMode.CURSOR);
                    }
                    return null;
                case -1097462182:
                    if (name.equals("locale")) {
                        // toLanguageTag gives a BCP 47 tag built from the default locale, for
                        // example "en-US".
                        return Locale.getDefault().toLanguageTag();
                    }
                    return null;
                case -1035201677:
                    if (name.equals("volume.max.alarm")) {
                        return getVolumeLevel(4, context, true);
                    }
                    return null;
                case -1023834297:
                    if (name.equals("volume.max.music")) {
                        return getVolumeLevel(3, context, true);
                    }
                    return null;
                case -974520843:
                    if (name.equals("weather.temp_f")) {
                        WeatherHourlyForecast forecast = WeatherCache.current(context);
                        if (forecast != null) {
                            // Rounded to the nearest whole degree, so 71.6 gives "72". No cached
                            // forecast gives "".
                            String temperature = String.valueOf(Math.round(forecast.getTemperatureF()));
                            if (temperature != null) {
                                return temperature;
                            }
                        }
                        return "";
                    }
                    return null;
                case -938285885:
                    if (name.equals("random")) {
                        return randomInRange(argument);
                    }
                    return null;
                case -933654547:
                    if (name.equals("app.installed")) {
                        return String.valueOf(isPackageInstalled(context, argument));
                    }
                    return null;
                case -920052604:
                    if (name.equals("volume.ring")) {
                        return getVolumeLevel(2, context, false);
                    }
                    return null;
                case -850068391:
                    if (name.equals("tvqa.service_running")) {
                        return String.valueOf(KeyAccessibilityService.isRunning);
                    }
                    return null;
                case -802580575:
                    if (name.equals("weather.condition")) {
                        // condition receives the cached forecast as returned, possibly null, and
                        // its result is passed through unchanged.
                        return WeatherCache.condition(WeatherCache.current(context));
                    }
                    return null;
                case -716180467:
                    if (name.equals("active_package")) {
                        // Read straight from ForegroundMonitor's static field; no context is
                        // needed for this key.
                        return ForegroundMonitor.foregroundApp;
                    }
                    return null;
                case -509145751:
                    if (name.equals("volume.max.voice_call")) {
                        return getVolumeLevel(0, context, true);
                    }
                    return null;
                case -478279449:
                    if (name.equals("network.ip")) {
                        // The argument is ignored; the first IPv4 non-loopback address found by
                        // getLocalIpAddress is returned.
                        return getLocalIpAddress();
                    }
                    return null;
                case -441674044:
                    if (name.equals("overlay.dialpad_open")) {
                        return getPanelState(context, OverlayPanel.DIALPAD);
                    }
                    return null;
                case -398778994:
                    if (name.equals("weather.temp")) {
                        WeatherHourlyForecast forecast2 = WeatherCache.current(context);
                        if (forecast2 != null) {
                            String temperature2 = String.valueOf(Math.round(forecast2.getTemperatureC()));
                            if (temperature2 != null) {
                                return temperature2;
                            }
                        }
                        return "";
                    }
                    return null;
                case -259680072:
                    if (name.equals("overlay.dock_open")) {
                        return getPanelState(context, OverlayPanel.DOCK);
                    }
                    return null;
                case -90130055:
                    // Worked values: Sunday is 1, so (1 + 5) % 7 + 1 = 7. Monday is 2, so (2 + 5)
                    // % 7 + 1 = 1. Saturday is 7, so (7 + 5) % 7 + 1 = 6.
                    if (name.equals("date.day_of_week")) {
                        // Calendar counts Sunday as 1; shift so Monday is 1 and Sunday is 7
                        return String.valueOf((Calendar.getInstance().get(7) + 5) % 7 + 1);
                    }
                    return null;
                case -32889650:
                    if (name.equals("volume.max.ring")) {
                        return getVolumeLevel(2, context, true);
                    }
                    return null;
                case -8947423:
                    if (name.equals("time.hhmm")) {
                        Calendar instance = Calendar.getInstance();
                        // Field 11 is HOUR_OF_DAY on a 24-hour clock and field 12 is MINUTE, each
                        // padded to two digits, so 9:05 gives "0905" and 21:30 gives "2130".
                        return String.format("%02d%02d", Arrays.copyOf(new Object[]{Integer.valueOf(instance.get(11)), Integer.valueOf(instance.get(12))}, 2));
                    }
                    return null;
                case -8940443:
                    if (name.equals("time.hour")) {
                        // HOUR_OF_DAY has no padding here, so 9:00 gives "9", unlike time.hhmm.
                        return String.valueOf(Calendar.getInstance().get(11));
                    }
                    return null;
                case 135571541:
                    if (name.equals("time.minute")) {
                        return String.valueOf(Calendar.getInstance().get(12));
                    }
                    return null;
                case 182098676:
                    if (name.equals("tvqa.mapping_enabled")) {
                        return String.valueOf(isMappingEnabled(context));
                    }
                    return null;
                case 300693287:
                    if (name.equals("afr.active")) {
                        // "true" whenever ForegroundMonitor records a non-empty package in
                        // lastFrameRateApp; afr.package returns that same string.
                        return String.valueOf(ForegroundMonitor.lastFrameRateApp.length() > 0);
                    }
                    return null;
                case 339062526:
                    if (name.equals("previous_package")) {
                        ArrayList arrayList = ForegroundMonitor.recentApps;
                        // Index size − 2 of recentApps is the entry just before the most recent
                        // one. A null result from getOrNull gives "".
                        String previous = (String) CollectionExtensions.getOrNull(arrayList.size() - 2, arrayList);
                        return previous != null ? previous : "";
                    }
                    return null;
                case 488563871:
                    if (name.equals("volume.voice_call")) {
                        return getVolumeLevel(0, context, false);
                    }
                    return null;
                case 540862327:
                    if (name.equals("app.locked")) {
                        return String.valueOf(isAppLocked(context, argument));
                    }
                    return null;
                case 591578234:
                    if (name.equals("adb.connected")) {
                        if (context == null) {
                            return "";
                        }
                        // For "shizuku" the result is whether Shizuku reports ready. For "root"
                        // the result is true without any check. Any other value needs a live
                        // AdbLibService instance whose ShellSession reports connected. A null
                        // context gives "".
                        String backend = AppSettings.getInstance(context).adbBackend;
                        boolean connected = true;
                        if (Checks.areEqual(backend, "shizuku")) {
                            connected = AppUtils.isShizukuReady();
                        } else if (!Checks.areEqual(backend, "root")) {
                            AdbLibService adbLibService = AdbLibService.instance;
                            AdbLibService adbLibService2 = AdbLibService.instance;
                            if (adbLibService2 != null) {
                                ShellSession connection = adbLibService2.connection;
                                if (connection == null || !connection.isConnected()) {
                                    connected = false;
                                }
                            } else {
                                connected = false;
                            }
                        }
                        return String.valueOf(connected);
                    }
                    return null;
                case 636280707:
                    if (name.equals("volume.system")) {
                        return getVolumeLevel(1, context, false);
                    }
                    return null;
                case 648162385:
                    if (name.equals("brightness")) {
                        // Brightness is the raw Settings.System "screen_brightness" string; an
                        // unset value gives "".
                        return getSettingValue(context, SettingsScope.SYSTEM, "screen_brightness");
                    }
                    return null;
                case 673886884:
                    if (name.equals("display.orientation")) {
                        if (context == null) {
                            return "";
                        }
                        // Orientation 1 is ORIENTATION_PORTRAIT and 2 is ORIENTATION_LANDSCAPE.
                        // Any other value, such as 0 for undefined, gives "".
                        int orientation = context.getResources().getConfiguration().orientation;
                        if (orientation != 1) {
                            if (orientation != 2) {
                                return "";
                            }
                            return "landscape";
                        }
                        return "portrait";
                    }
                    return null;
                case 743347309:
                    if (name.equals("bt.connected")) {
                        // An empty argument asks whether any bonded device is connected; otherwise
                        // the argument is matched as an address or name.
                        return argument.length() == 0 ? String.valueOf(isAnyBluetoothConnected(context)) : String.valueOf(isBluetoothDeviceConnected(context, argument));
                    }
                    return null;
                case 793673797:
                    if (name.equals("adb.backend")) {
                        if (context == null) {
                            return "";
                        }
                        // Any stored value other than "shizuku" or "root", null included, is
                        // reported as "adblib", in line with the fallback branch in adb.connected.
                        String backend2 = AppSettings.getInstance(context).adbBackend;
                        if (Checks.areEqual(backend2, "shizuku")) {
                            return "shizuku";
                        }
                        if (Checks.areEqual(backend2, "root")) {
                            return "root";
                        }
                        return "adblib";
                    }
                    return null;
                case 814112784:
                    if (name.equals("gamepad.mode")) {
                        GamepadService gamepadService = GamepadService.instance;
                        GamepadService gamepadService2 = GamepadService.instance;
                        // The mode flag is read from the live GamepadService instance; with no
                        // instance the result is "".
                        String gamepadMode = gamepadService2 != null ? Boolean.valueOf(gamepadService2.gamepadMode).toString() : null;
                        return gamepadMode == null ? "" : gamepadMode;
                    }
                    return null;
                case 844615787:
                    if (name.equals("tvqa.ignoring")) {
                        return String.valueOf(ForegroundMonitor.ignoreSent);
                    }
                    return null;
                case 936381499:
                    if (name.equals("android.sdk")) {
                        return String.valueOf(Build.VERSION.SDK_INT);
                    }
                    return null;
                case 1044242800:
                    if (name.equals("display.refresh_rate")) {
                        if (context == null) {
                            return "";
                        }
                        try {
                            Object windowService = context.getSystemService("window");
                            WindowManager windowManager = windowService instanceof WindowManager ? (WindowManager) windowService : null;
                            if (windowManager == null) {
                                return "";
                            }
                            // The default display's refresh rate is rounded, so 59.94 gives "60"
                            // and 23.976 gives "24". A missing WindowManager or an exception gives
                            // "".
                            return String.valueOf(Math.round(windowManager.getDefaultDisplay().getRefreshRate()));
                        } catch (Exception e) {
                            return "";
                        }
                    }
                    return null;
                case 1086292037:
                    if (name.equals("afr.package")) {
                        return ForegroundMonitor.lastFrameRateApp;
                    }
                    return null;
                case 1098613160:
                    if (name.equals("gamepad.service_running")) {
                        GamepadService gamepadService3 = GamepadService.instance;
                        return String.valueOf(GamepadService.instance != null);
                    }
                    return null;
                case 1161374760:
                    if (name.equals("active_activity")) {
                        return ForegroundMonitor.foregroundActivity;
                    }
                    return null;
                case 1211221385:
                    if (name.equals("volume.max.notification")) {
                        return getVolumeLevel(5, context, true);
                    }
                    return null;
                case 1355920052:
                    if (name.equals("wifi.ssid")) {
                        return getWifiSsid(context);
                    }
                    return null;
                case 1429628360:
                    if (name.equals("overlay.night_mode")) {
                        return getOverlayModeState(context, OverlayMode.NIGHT_MODE);
                    }
                    return null;
                case 1527517821:
                    if (name.equals("volume.alarm")) {
                        return getVolumeLevel(4, context, false);
                    }
                    return null;
                case 1531169334:
                    if (name.equals("recorder.active")) {
                        if (context == null) {
                            return "";
                        }
                        try {
                            KeyHandler keyHandler = KeyHandler.lock.getInstance(context);
                            // "true" when either keyReceiverActive or switchChecked is set on the
                            // KeyHandler instance. An exception gives "" rather than "false".
                            return String.valueOf(keyHandler.keyReceiverActive || keyHandler.switchChecked);
                        } catch (Exception e) {
                            return "";
                        }
                    }
                    return null;
                case 1538885201:
                    if (name.equals("volume.music")) {
                        return getVolumeLevel(3, context, false);
                    }
                    return null;
                case 1538886039:
                    if (name.equals("volume.muted")) {
                        if (context == null) {
                            return "";
                        }
                        try {
                            // Inverts isMediaAudible, so media that can be heard reads as "false".
                            return String.valueOf(!SoundUtils.isMediaAudible(context));
                        } catch (Exception e) {
                            return "";
                        }
                    }
                    return null;
                case 1556115599:
                    if (name.equals("screen.state")) {
                        Object powerService = context != null ? context.getSystemService("power") : null;
                        PowerManager powerManager = powerService instanceof PowerManager ? (PowerManager) powerService : null;
                        if (powerManager == null) {
                            return "";
                        }
                        // isInteractive is true while the device is awake for user interaction,
                        // giving "on"; otherwise "off". A null context or missing PowerManager
                        // gives "".
                        return powerManager.isInteractive() ? "on" : "off";
                    }
                    return null;
                case 1572388205:
                    if (name.equals("playback_state")) {
                        return getPlaybackState(argument);
                    }
                    return null;
                case 1614385018:
                    if (name.equals("overlay.screen_off")) {
                        if (context == null) {
                            return "";
                        }
                        boolean dimmed;
                        try {
                            // Reads overlayDimmed from the NightModeManager instance; failing to
                            // obtain it gives "".
                            dimmed = NightModeManager.Companion.getInstance(context).overlayDimmed;
                        } catch (Exception e) {
                            return "";
                        }
                        return dimmed ? "on" : "off";
                    }
                    return null;
                case 1791617605:
                    if (name.equals("date.iso")) {
                        Calendar instance2 = Calendar.getInstance();
                        // Calendar months start at 0, hence the + 1; month value 2 prints as "03".
                        // Year is padded to four digits and day to two.
                        return String.format("%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(instance2.get(1)), Integer.valueOf(instance2.get(2) + 1), Integer.valueOf(instance2.get(5))}, 3));
                    }
                    return null;
                case 1793682107:
                    if (name.equals("hdmi.state")) {
                        if (context == null) {
                            return "";
                        }
                        // The input named by the argument is tested for connected, then standby,
                        // then disconnected, and the first state TvInputStateTracker confirms is
                        // returned. If none is confirmed the result is "".
                        for (Object state : CollectionChecks.listOf(new String[]{"connected", "standby", "disconnected"})) {
                            String inputState = (String) state;
                            if (TvInputStateTracker.INSTANCE.isInputInState(context, argument, inputState)) {
                                return inputState != null ? inputState : "";
                            }
                        }
                        return "";
                    }
                    return null;
                case 1801219365:
                    if (name.equals("sleep_timer.remaining")) {
                        // Gives the raw millisecond count from getSleepTimerRemaining, which is 0
                        // when no timer is set or the trigger time has passed.
                        return String.valueOf(getSleepTimerRemaining(context));
                    }
                    return null;
                case 1812241616:
                    if (name.equals("mapping_enabled")) {
                        // Looks up the ActionEntity by the argument as its id and returns its
                        // enabled flag as text. A null context, an empty argument, no row or a
                        // database exception gives "".
                        if (context == null || argument.length() == 0) {
                            return "";
                        }
                        try {
                            ActionEntity keyMap = AppDatabase.Companion.getInstance(context).getActionDao().getActionById(argument);
                            String enabled = keyMap != null ? Boolean.valueOf(keyMap.isEnabled()).toString() : null;
                            return enabled == null ? "" : enabled;
                        } catch (Exception e2) {
                            timber.log.Timber.Forest forest = AppLogger.forest;
                            forest.d(null, new Object[0]);
                            return "";
                        }
                    }
                    return null;
                case 1859838209:
                    if (name.equals("setting.global")) {
                        return getSettingValue(context, SettingsScope.GLOBAL, argument);
                    }
                    return null;
                case 1863762188:
                    if (name.equals("overlay.menu_open")) {
                        return getPanelState(context, OverlayPanel.MENU);
                    }
                    return null;
                default:
                    return null;
            }
        } catch (Exception e3) {
            // Any exception in the dispatch ends here and gives "", so a failing known key never
            // comes back as null.
            timber.log.Timber.Forest forest = AppLogger.forest;
            forest.d(null, new Object[0]);
            return "";
        }
    }
}
