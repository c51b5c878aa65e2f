/*
 * Collects device status values (media, display, CPU, memory, storage, network, foreground app,
 * date and time, weather) in one process-wide provider and turns them into JSON arrays of {"id",
 * "default"} entries for registered listeners. buildSnapshot copies the provider's current field
 * values into a SystemSnapshot. Along the way it caches the display mode and CPU governor for five
 * seconds and holds a missing title, artist or playback state for a few refreshes. buildDiffJson
 * then compares that snapshot with the previous one and emits only the ids whose values changed.
 * addListener does the one-time setup on its first call (preferences, the preference,
 * configuration and network callbacks, storage sources, the main-thread refresh runnable), and
 * removeListener launches a stop coroutine once the last listener leaves. Preference changes clear
 * cached formatters, storage paths, weather values and emoji bitmaps so the next snapshot rebuilds
 * them.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.Base64;
import android.view.Display;

import dev.talbera.meldalin.CursorController;
import dev.talbera.meldalin.services.AdbLibService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.arrays.Checks;
import app.collections.CollectionChecks;
import app.collections.CollectionUtils;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import app.bundles.BundleFactory;
import kotlin.coroutines.CoroutineContext;
import kotlin.Lazy;
import kotlin.Pair;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import app.dialogs.FragmentActionRunner;
import emoji.ClearEmojiCoroutine;
import emoji.EmojiBitmapCoroutine;
import emoji.EmojiBitmaps;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import overlay.LocalOverlay;
import prefs.AppPrefs;
import androidx.core.content.res.ResourcesCompat;
import kotlin.text.StringsKt;
import app.text.StringUtils;
import app.text.StringUtils2;
import text.TextMatcher;

public final class SystemInfoProvider implements CoroutineScope, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Volatile so that a thread passing the unlocked null check in Companion.getInstance sees a
     * fully constructed provider.
     */
    public static volatile SystemInfoProvider instance;
    public static final QuickActionUtils formatter = QuickActionUtils.INSTANCE;
    /**
     * Formatter built from lastTimePattern by buildSnapshot; null gives an empty time, and
     * onSharedPreferenceChanged nulls it together with lastTimePattern to force a rebuild.
     */
    public SimpleDateFormat timeFormat;
    /**
     * The collector made by the last start; it is also the third entry of storageSources, and its
     * executor is shut down before a new one replaces it.
     */
    public NetworkInfoCollector loader;
    public volatile Drawable currentAppIcon;
    /**
     * Reset to 0 on each start, just before the refresh runnable is first posted.
     */
    public int refreshCounter;
    /**
     * Mirrors the "clock_use_fahrenheit" preference; a change also resets all weather values.
     */
    public volatile boolean useFahrenheit;
    /**
     * Set by the first addListener so the preference, callback and collector setup runs once while
     * it stays true.
     */
    public boolean started;
    /**
     * Raw playback state read by buildSnapshot, which accepts only 2 and 3 and otherwise falls
     * back to lastStatus.
     */
    public volatile int fetchState;
    /**
     * Mirrors "use_adb_speed_up"; startAdbPolling does nothing while it is false.
     */
    public boolean useAdbSpeedUp;
    /**
     * Playback position; the diff sends it as text from QuickActionUtils.formatDuration only when
     * positive, otherwise as empty.
     */
    public volatile long mediaPosition;
    /** When mediaPosition was last read from a playback state (System.currentTimeMillis()). */
    public volatile long mediaStateUpdatedAt;
    /**
     * Reads the position again from the active media session (the playing position, capped at
     * mediaDuration, and the playback state); WeatherRefreshTask calls it when the last reading is
     * missing or older than ten seconds. Null until the media session side sets it.
     */
    public volatile kotlin.jvm.functions.Function0 sampler;
    /**
     * The snapshot the next diff is compared against; resetWeather swaps it for a copy made by
     * SystemSnapshot.copy.
     */
    public SystemSnapshot lastSnapshot;
    public volatile String mediaTitle;
    /**
     * The running OverlayStatusPollCoroutine job; it is cancelled and set to null when ADB
     * speed-up is switched off.
     */
    public Job adbJob;
    public volatile String mediaArtist;
    /**
     * The pending StopUpdatesCoroutine launched when the last listener left; addListener cancels
     * it so that a quick re-registration keeps updates running.
     */
    public Job listenerJob;
    public volatile long mediaDuration;
    public volatile boolean mediaLive;
    /**
     * Set by updateNetworkType from transport 4 (VPN); sent as the boolean "sys_vpn".
     */
    public volatile boolean vpnActive;
    public ConnectivityManager connectivityManager;
    /**
     * Non-null once registered as the default network callback, which stops addListener
     * registering a second one.
     */
    public NetworkTypeCallback networkCallback;
    /**
     * Text size preference (sp, default 12) times display density. It sets the emoji bitmap size:
     * 24 px gives a 30 px bitmap.
     */
    public volatile int textSizePx;
    public TextMatcher textMatcher;
    /**
     * The total bytes received (TrafficStats) at the last network sample; StorageStatsRefresher
     * shows the growth since then as the download rate. 0 before the first sample.
     */
    public long lastSampleTime;
    /** The total bytes sent at the last network sample, for the upload rate the same way. */
    public long lastTxBytes;
    public long uptimeMs;
    /**
     * Internal storage bytes; a total of 0 makes the diff send empty used, free and total texts.
     */
    public long diskUsedBytes;
    public long diskTotalBytes;
    public long extDiskUsedBytes;
    public long extDiskTotalBytes;
    /**
     * Set to 0 when the external storage path preference changes.
     */
    public long storageRefreshTime;
    /**
     * Cached text of the cpu0 scaling governor; null until the first read, then re-read once
     * governorCacheMs has passed since governorReadTime.
     */
    public String cpuGovernor;
    public long governorReadTime;
    /**
     * Cached mode of the default display, refreshed by buildSnapshot after displayCacheMs or on
     * every call while it is null.
     */
    public Display.Mode displayMode;
    public long displayModeReadTime;
    /**
     * Set to 0 by resetWeather.
     */
    public long weatherFetchTime;
    public Job refreshJob;
    /**
     * Set by resetWeather; the next buildDiffJson sends all three weather ids unconditionally and
     * clears it.
     */
    public volatile boolean weatherDirty;
    /**
     * Last non-empty media title, reused by buildSnapshot while titleMissCount stays below 5;
     * lastArtist works the same way with artistMissCount.
     */
    public String lastTitle;
    public String lastArtist;
    public int titleMissCount;
    public int artistMissCount;
    public volatile long ramUsedKb;
    /**
     * Consecutive snapshots whose fetchState was neither 2 nor 3; reset to 0 when one of them
     * arrives.
     */
    public int statusMissCount;
    public volatile long ramTotalKb;
    /**
     * Last accepted playback state (2 or 3), or 0 after five consecutive misses.
     */
    public int lastStatus;
    /**
     * Formatter for lastDatePattern; null gives an empty date.
     */
    public SimpleDateFormat dateFormat;
    public final Context context;
    /**
     * Scope context for every launch that does not name its own dispatcher: the IO dispatcher plus
     * a job created in the constructor.
     */
    public final CoroutineContext coroutineContext;
    /**
     * Main-looper handler that runs the refresh runnable.
     */
    public final Handler handler;
    public final SharedPreferences prefs;
    /**
     * Package name to label. Failed lookups are stored as "Unknown", so a missing package is not
     * looked up again.
     */
    public final ConcurrentHashMap appLabelCache;
    /**
     * Package name to icon drawable, including the fallback drawable stored for packages whose
     * icon could not be loaded.
     */
    public final ConcurrentHashMap iconCache;
    public volatile String cpuClocks;
    public volatile String cpuLoad;
    public volatile String cpuTemp;
    public volatile String appMemory;
    public volatile String appStorage;
    public volatile String appName;
    public volatile String currentApp;
    /**
     * Icon data sent as "sys_app_icon" each time the current app changes between snapshots.
     */
    public volatile String currentAppIconData;
    /**
     * -1 until a process count is known; the diff sends it as a plain integer.
     */
    public volatile int processCount;
    public volatile String nowAppPackage;
    /**
     * Icon data sent as "sys_now_app_icon" when the now-playing package changes.
     */
    public volatile String nowAppIcon;
    public volatile String weatherRgba;
    public String fpsText;
    public volatile String downloadRateText;
    public volatile String uploadRateText;
    public Object storagePaths;
    /**
     * Storage volume id to tree uri, rebuilt on every parseStoragePaths call.
     */
    public Map storageMap;
    /**
     * Both caches last 5000 ms, so the governor file and the display mode are read at most about
     * once per five seconds while a value is held.
     */
    public final long governorCacheMs;
    public final long displayCacheMs;
    public String weatherTemp;
    public String weatherIcon;
    /**
     * Custom date pattern from preferences; blank means buildSnapshot uses "dd/MM/yy".
     */
    public String datePattern;
    /**
     * Custom time pattern; blank means buildSnapshot picks "H:mm" or "h:mm a" from the system
     * 24-hour setting.
     */
    public String timePattern;
    /**
     * The pattern dateFormat was built from. Setting it to "" forces a rebuild on the next
     * snapshot, and lastTimePattern does the same for timeFormat.
     */
    public String lastDatePattern;
    public String lastTimePattern;
    /**
     * Rebuilt on each start as two DeviceInfoProvider instances (arguments 1 and 0) followed by
     * the NetworkInfoCollector.
     */
    public final ArrayList storageSources;
    /**
     * Registered callbacks in insertion order, without duplicates; its emptiness decides when
     * polling starts and when the stop coroutine is launched.
     */
    public final ArrayList listeners;
    /**
     * "WiFi", "Ethernet", "Cellular" or "None", as set by updateNetworkType.
     */
    public volatile String networkType;
    public final DisplayHelper displayHelper;
    public final WeatherRefreshTask refreshTask;
    /**
     * Created on first getValue. The same Runnable instance is posted and removed, so
     * handler.removeCallbacks matches the earlier post.
     */
    public final Lazy refreshRunnable;
    /**
     * Registered with the context on start.
     */
    public final ConfigChangeCallbacks configCallbacks;

    /** Hands out the one provider of the process, made with the application context. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public SystemInfoProvider getInstance(Context context) {
            SystemInfoProvider provider = instance;
            // Double-checked locking: the unlocked read skips the monitor once the provider
            // exists, and the second read inside the lock stops two threads from both constructing
            // one.
            if (provider == null) {
                synchronized (this) {
                    provider = instance;
                    if (provider == null) {
                        // Built with the application context, so the process-wide provider holds
                        // no activity or service context.
                        provider = new SystemInfoProvider(context.getApplicationContext());
                        instance = provider;
                    }
                }
            }
            return provider;
        }
    }

    public static SystemInfoProvider getInstance(Context context) {
        return Companion.getInstance(context);
    }

    /**
     * Only sets defaults and builds helper objects; no preference, network or handler work starts
     * until addListener.
     */
    public SystemInfoProvider(Context context) {
        this.context = context;

        CompletableJob dispatchHelper = CoroutineLauncher.createJob();
        kotlinx.coroutines.CoroutineDispatcher io = kotlinx.coroutines.Dispatchers.getIO();

        this.coroutineContext = BundleFactory.plus(io, dispatchHelper);
        this.handler = new Handler(Looper.getMainLooper());
        this.prefs = AppPrefs.getDefault(context);
        this.appLabelCache = new ConcurrentHashMap<>();
        this.iconCache = new ConcurrentHashMap<>();
        this.cpuClocks = "";
        this.cpuLoad = "";
        this.cpuTemp = "";
        this.appMemory = "";
        this.appStorage = "";
        this.appName = "";
        this.currentApp = "";
        this.currentAppIconData = "";
        // -1 marks an unknown count; the first diff sends it as is because no previous value
        // exists.
        this.processCount = -1;
        this.nowAppPackage = "";
        this.nowAppIcon = "";
        this.weatherRgba = "";
        this.fpsText = "0";
        // Rate texts start as "0 B/s"; they are compared as strings like every other text value.
        this.downloadRateText = "0 B/s";
        this.uploadRateText = "0 B/s";
        this.storagePaths = EmptyList.INSTANCE;
        this.storageMap = kotlin.collections.MapsKt.emptyMap();
        this.governorCacheMs = 5000L;
        this.displayCacheMs = 5000L;
        this.weatherTemp = "";
        this.weatherIcon = "";
        this.datePattern = "";
        this.timePattern = "";
        this.lastDatePattern = "";
        this.lastTimePattern = "";

        this.storageSources = new ArrayList<>();
        this.listeners = new ArrayList<>();
        // "None" until addListener reads the active network.
        this.networkType = "None";
        this.displayHelper = new DisplayHelper();

        this.refreshTask = new WeatherRefreshTask(this, 0);

        FragmentActionRunner runner = new FragmentActionRunner(13, this);
        // Wrapped in a lazy value, so FragmentActionRunner builds nothing until the runnable is
        // first posted.
        this.refreshRunnable = kotlin.LazyKt.lazy(runner);

        this.configCallbacks = new ConfigChangeCallbacks(this);
    }

    // Lists only the values that differ from the previous snapshot
    public static final JSONArray buildDiffJson(SystemInfoProvider provider, SystemSnapshot current, SystemSnapshot previous) {
        // Any Throwable, including a JSONException from put, leaves through rethrow unchanged, so
        // callers see the original exception even though none is declared.
        try {
            JSONArray array = new JSONArray();
            // Null title or artist on either side is compared as "", so null and empty count as
            // the same value.
            putStringIfChanged(provider, array, "sys_now_title",
                    current.title != null ? current.title : "",
                    previous != null && previous.title != null ? previous.title : "");
            putStringIfChanged(provider, array, "sys_now_artist",
                    current.artist != null ? current.artist : "",
                    previous != null && previous.artist != null ? previous.artist : "");

            int playbackState = current.playbackState;
            // With no previous snapshot the boxed state is null, so the first diff always includes
            // "sys_now_playing".
            Integer previousState = previous != null ? Integer.valueOf(previous.playbackState) : null;
            if (previousState == null || playbackState != previousState.intValue()) {
                JSONObject object = new JSONObject();
                object.put("id", "sys_now_playing");
                object.put("default", playbackState);
                array.put(object);
            }

            putStringIfChanged(provider, array, "sys_now_app",
                    current.nowAppName != null ? current.nowAppName : "",
                    previous != null && previous.nowAppName != null ? previous.nowAppName : "");
            putStringIfChanged(provider, array, "sys_now_app_pkg",
                    current.nowAppPackage != null ? current.nowAppPackage : "",
                    previous != null && previous.nowAppPackage != null ? previous.nowAppPackage : "");
            // The icon entry follows the raw package comparison and sends the provider's current
            // nowAppIcon, not a value stored in the snapshot.
            if (!Checks.areEqual(current.nowAppPackage, previous != null ? previous.nowAppPackage : null)) {
                String iconData = provider.nowAppIcon;
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", "sys_now_app_icon");
                    object.put("default", iconData);
                    array.put(object);
                } catch (Exception e) {}
            }

            putStringIfChanged(provider, array, "sys_now_fps", current.nowFps,
                    previous != null && previous.nowFps != null ? previous.nowFps : "");
            putStringIfChanged(provider, array, "sys_display_res", current.displayRes,
                    previous != null ? previous.displayRes : "");
            putStringIfChanged(provider, array, "sys_display_fps", current.displayFps,
                    previous != null ? previous.displayFps : "");

            long position = current.position;
            // Zero or negative position and duration become "", which putStringIfChanged drops.
            String positionText = position > 0L ? QuickActionUtils.formatDuration(position) : "";
            long duration = current.duration;
            String durationText = duration > 0L ? QuickActionUtils.formatDuration(duration) : "";
            String previousPosition = previous != null && previous.position > 0L
                    ? QuickActionUtils.formatDuration(previous.position) : "";
            String previousDuration = previous != null && previous.duration > 0L
                    ? QuickActionUtils.formatDuration(previous.duration) : "";
            putStringIfChanged(provider, array, "sys_media_position", positionText, previousPosition);
            putStringIfChanged(provider, array, "sys_media_duration", durationText, previousDuration);

            boolean isLive = current.isLive;
            Boolean previousLive = previous != null ? Boolean.valueOf(previous.isLive) : null;
            // Boolean.equals(null) is false, so the live flag is always sent when there is no
            // previous snapshot.
            if (!Boolean.valueOf(isLive).equals(previousLive)) {
                JSONObject object = new JSONObject();
                object.put("id", "sys_media_is_live");
                object.put("default", isLive);
                array.put(object);
            }

            putStringIfChanged(provider, array, "sys_cpu_load", current.cpuLoad,
                    previous != null && previous.cpuLoad != null ? previous.cpuLoad : "");
            putStringIfChanged(provider, array, "sys_cpu_temp", current.cpuTemp,
                    previous != null && previous.cpuTemp != null ? previous.cpuTemp : "");
            putStringIfChanged(provider, array, "sys_cpu_governor", current.cpuGovernor,
                    previous != null && previous.cpuGovernor != null ? previous.cpuGovernor : "");

            // One entry per core, at most as many as the device has
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            List previousClocks = EmptyList.INSTANCE;
            List clocks;
            // Empty clock text gives an empty list rather than a list holding one empty string.
            if (current.cpuClocks.length() > 0) {
                clocks = StringUtils.split(StringUtils.trimEnd(current.cpuClocks, '\n'), new String[]{"\n"});
            } else {
                clocks = previousClocks;
            }
            String previousClockText = previous != null && previous.cpuClocks != null ? previous.cpuClocks : "";
            if (previousClockText.length() > 0) {
                previousClocks = StringUtils.split(StringUtils.trimEnd(previousClockText, '\n'), new String[]{"\n"});
            }
            // Loop count is the smaller of the core count and the longer list. With 8 cores, 4
            // current lines and 6 previous lines it runs 6 times: indices 4 and 5 compare ""
            // against the old values, and the listener gets "" for them, since empty entries are
            // built here directly rather than through putStringIfChanged.
            int max = Math.max(clocks.size(), previousClocks.size());
            if (max <= availableProcessors) {
                availableProcessors = max;
            }
            for (int index = 0; index < availableProcessors; index++) {
                String clock = (String) (index < clocks.size() ? clocks.get(index) : "");
                String previousClock = (String) (index < previousClocks.size() ? previousClocks.get(index) : "");
                if (!Checks.areEqual(clock, previousClock)) {
                    JSONObject object = new JSONObject();
                    object.put("id", "sys_cpu_clock_" + index);
                    object.put("default", clock);
                    array.put(object);
                }
            }

            // Raw numbers go through putLongIfChanged, which sends zeros too; the formatted texts
            // below turn unknown totals into "".
            putLongIfChanged(array, "sys_ram_used_kb", current.ramUsedKb,
                    previous != null ? Long.valueOf(previous.ramUsedKb) : null);
            putLongIfChanged(array, "sys_ram_total_kb", current.ramTotalKb,
                    previous != null ? Long.valueOf(previous.ramTotalKb) : null);
            putLongIfChanged(array, "sys_disk_used_bytes", current.diskUsedBytes,
                    previous != null ? Long.valueOf(previous.diskUsedBytes) : null);
            putLongIfChanged(array, "sys_disk_total_bytes", current.diskTotalBytes,
                    previous != null ? Long.valueOf(previous.diskTotalBytes) : null);
            putLongIfChanged(array, "sys_ext_disk_used_bytes", current.extDiskUsedBytes,
                    previous != null ? Long.valueOf(previous.extDiskUsedBytes) : null);
            putLongIfChanged(array, "sys_ext_disk_total_bytes", current.extDiskTotalBytes,
                    previous != null ? Long.valueOf(previous.extDiskTotalBytes) : null);

            long ramUsed = current.ramUsedKb;
            // RAM is kept in kB and formatted as bytes. Example: total 4,000,000 kB and used
            // 4,100,000 kB give free -100,000 kB, clamped to 0 before formatting.
            String ramUsedText = ramUsed > 0L ? QuickActionUtils.formatBytes(ramUsed * 1024L) : "";
            long ramTotal = current.ramTotalKb;
            String ramTotalText = ramTotal > 0L ? QuickActionUtils.formatBytes(ramTotal * 1024L) : "";
            String ramFreeText;
            if (ramTotal > 0L) {
                long free = ramTotal - current.ramUsedKb;
                ramFreeText = QuickActionUtils.formatBytes((free < 0L ? 0L : free) * 1024L);
            } else {
                ramFreeText = "";
            }
            String previousRamUsed = previous != null && previous.ramUsedKb > 0L
                    ? QuickActionUtils.formatBytes(previous.ramUsedKb * 1024L) : "";
            String previousRamTotal = previous != null && previous.ramTotalKb > 0L
                    ? QuickActionUtils.formatBytes(previous.ramTotalKb * 1024L) : "";
            String previousRamFree;
            if (previous != null && previous.ramTotalKb > 0L) {
                long free = previous.ramTotalKb - previous.ramUsedKb;
                previousRamFree = QuickActionUtils.formatBytes((free < 0L ? 0L : free) * 1024L);
            } else {
                previousRamFree = "";
            }
            putStringIfChanged(provider, array, "sys_ram_used", ramUsedText, previousRamUsed);
            putStringIfChanged(provider, array, "sys_ram_total", ramTotalText, previousRamTotal);
            putStringIfChanged(provider, array, "sys_ram_free", ramFreeText, previousRamFree);

            long diskTotal = current.diskTotalBytes;
            String storageTotalText = diskTotal > 0L ? QuickActionUtils.formatBytes(diskTotal) : "";
            String storageFreeText;
            // Disk values are already bytes. Free is total minus used, clamped at 0, and all three
            // texts stay empty while the total is 0.
            if (diskTotal > 0L) {
                long free = diskTotal - current.diskUsedBytes;
                storageFreeText = QuickActionUtils.formatBytes(free < 0L ? 0L : free);
            } else {
                storageFreeText = "";
            }
            // The used text depends on the total, not on the used value, so 0 used bytes on a
            // known disk still gets formatted.
            String storageUsedText = current.diskTotalBytes > 0L ? QuickActionUtils.formatBytes(current.diskUsedBytes) : "";
            String previousStorageTotal = previous != null && previous.diskTotalBytes > 0L
                    ? QuickActionUtils.formatBytes(previous.diskTotalBytes) : "";
            String previousStorageFree;
            if (previous != null && previous.diskTotalBytes > 0L) {
                long free = previous.diskTotalBytes - previous.diskUsedBytes;
                previousStorageFree = QuickActionUtils.formatBytes(free < 0L ? 0L : free);
            } else {
                previousStorageFree = "";
            }
            String previousStorageUsed = previous != null && previous.diskTotalBytes > 0L
                    ? QuickActionUtils.formatBytes(previous.diskUsedBytes) : "";
            putStringIfChanged(provider, array, "sys_storage_total", storageTotalText, previousStorageTotal);
            putStringIfChanged(provider, array, "sys_storage_free", storageFreeText, previousStorageFree);
            putStringIfChanged(provider, array, "sys_storage_used", storageUsedText, previousStorageUsed);

            long extTotal = current.extDiskTotalBytes;
            String extTotalText = extTotal > 0L ? QuickActionUtils.formatBytes(extTotal) : "";
            String extFreeText;
            if (extTotal > 0L) {
                long free = extTotal - current.extDiskUsedBytes;
                extFreeText = QuickActionUtils.formatBytes(free < 0L ? 0L : free);
            } else {
                extFreeText = "";
            }
            // Same rules as internal storage, applied to the external storage fields.
            String extUsedText = current.extDiskTotalBytes > 0L ? QuickActionUtils.formatBytes(current.extDiskUsedBytes) : "";
            String previousExtTotal = previous != null && previous.extDiskTotalBytes > 0L
                    ? QuickActionUtils.formatBytes(previous.extDiskTotalBytes) : "";
            String previousExtFree;
            if (previous != null && previous.extDiskTotalBytes > 0L) {
                long free = previous.extDiskTotalBytes - previous.extDiskUsedBytes;
                previousExtFree = QuickActionUtils.formatBytes(free < 0L ? 0L : free);
            } else {
                previousExtFree = "";
            }
            String previousExtUsed = previous != null && previous.extDiskTotalBytes > 0L
                    ? QuickActionUtils.formatBytes(previous.extDiskUsedBytes) : "";
            putStringIfChanged(provider, array, "sys_ext_storage_total", extTotalText, previousExtTotal);
            putStringIfChanged(provider, array, "sys_ext_storage_free", extFreeText, previousExtFree);
            putStringIfChanged(provider, array, "sys_ext_storage_used", extUsedText, previousExtUsed);

            putStringIfChanged(provider, array, "sys_net", current.network,
                    previous != null && previous.network != null ? previous.network : "");
            putStringIfChanged(provider, array, "sys_conn_dl", current.downloadSpeed,
                    previous != null && previous.downloadSpeed != null ? previous.downloadSpeed : "");
            putStringIfChanged(provider, array, "sys_conn_ul", current.uploadSpeed,
                    previous != null && previous.uploadSpeed != null ? previous.uploadSpeed : "");

            boolean vpn = current.vpn;
            Boolean previousVpn = previous != null ? Boolean.valueOf(previous.vpn) : null;
            // Like the live flag, the VPN boolean is sent whenever it differs, and always on the
            // first diff.
            if (!Boolean.valueOf(vpn).equals(previousVpn)) {
                JSONObject object = new JSONObject();
                object.put("id", "sys_vpn");
                object.put("default", vpn);
                array.put(object);
            }

            putStringIfChanged(provider, array, "sys_app_name", current.appName,
                    previous != null && previous.appName != null ? previous.appName : "");
            putStringIfChanged(provider, array, "sys_current_app", current.currentApp,
                    previous != null && previous.currentApp != null ? previous.currentApp : "");
            // The icon entry is sent whenever currentApp differs from the previous one (null
            // counting as ""), using the icon data held on the provider at this moment.
            if (!Checks.areEqual(current.currentApp,
                    previous != null && previous.currentApp != null ? previous.currentApp : "")) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", "sys_app_icon");
                    object.put("default", provider.currentAppIconData);
                    array.put(object);
                } catch (Exception e) {}
            }
            putStringIfChanged(provider, array, "sys_app_memory", current.appMemory,
                    previous != null && previous.appMemory != null ? previous.appMemory : "");
            putStringIfChanged(provider, array, "sys_app_storage", current.appStorage,
                    previous != null && previous.appStorage != null ? previous.appStorage : "");

            int processes = current.activeProcesses;
            Integer previousProcesses = previous != null ? Integer.valueOf(previous.activeProcesses) : null;
            // Sent as a raw integer, so the initial -1 goes out as well.
            if (previousProcesses == null || processes != previousProcesses.intValue()) {
                JSONObject object = new JSONObject();
                object.put("id", "sys_active_processes");
                object.put("default", processes);
                array.put(object);
            }

            putStringIfChanged(provider, array, "sys_date", current.date, previous != null ? previous.date : "");
            putStringIfChanged(provider, array, "sys_time", current.time, previous != null ? previous.time : "");

            // After a weather reset all weather values are sent again
            if (provider.weatherDirty) {
                // Cleared here, so only the first diff after resetWeather forces the three
                // entries. They are built directly because putStringIfChanged would drop the empty
                // values that resetWeather leaves.
                provider.weatherDirty = false;
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", "sys_weather_temp");
                    object.put("default", current.weatherTemp);
                    array.put(object);
                } catch (Exception e) {}
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", "sys_weather_icon");
                    object.put("default", current.weatherIcon);
                    array.put(object);
                } catch (Exception e) {}
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", "sys_weather_rgba");
                    object.put("default", current.weatherRgba);
                    array.put(object);
                } catch (Exception e) {}
            } else {
                putStringIfChanged(provider, array, "sys_weather_temp", current.weatherTemp,
                        previous != null && previous.weatherTemp != null ? previous.weatherTemp : "");
                putStringIfChanged(provider, array, "sys_weather_icon", current.weatherIcon,
                        previous != null && previous.weatherIcon != null ? previous.weatherIcon : "");
                putStringIfChanged(provider, array, "sys_weather_rgba", current.weatherRgba,
                        previous != null && previous.weatherRgba != null ? previous.weatherRgba : "");
            }
            return array;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Reads the provider's fields into a SystemSnapshot and, as side effects, updates the miss
     * counters, cached display mode, cached governor and the date and time formatters.
     */
    public static final SystemSnapshot buildSnapshot(SystemInfoProvider provider) {
        String title = provider.mediaTitle;
        String artist = provider.mediaArtist;
        // A missing title or artist keeps the last known one for up to five refreshes
        if (title != null && title.length() != 0) {
            provider.titleMissCount = 0;
            provider.lastTitle = title;
        } else {
            String cached = provider.lastTitle;
            if (cached != null && cached.length() != 0) {
                // Traced with lastTitle set: the first four empty reads return it (counts 1 to 4),
                // and the fifth clears lastTitle and gives null. A non-empty title resets the
                // count.
                if (++provider.titleMissCount < 5) {
                    title = provider.lastTitle;
                } else {
                    provider.lastTitle = null;
                    title = null;
                }
            } else {
                title = null;
            }
        }
        if (artist != null && artist.length() != 0) {
            provider.artistMissCount = 0;
            provider.lastArtist = artist;
        } else {
            String cached = provider.lastArtist;
            if (cached != null && cached.length() != 0) {
                if (++provider.artistMissCount < 5) {
                    artist = provider.lastArtist;
                } else {
                    provider.lastArtist = null;
                    artist = null;
                }
            } else {
                artist = null;
            }
        }
        int state = provider.fetchState;
        // States other than 2 and 3 reuse lastStatus for four snapshots; on the fifth miss the
        // state becomes 0. The count keeps growing past 5, so later misses stay 0 until 2 or 3
        // arrives.
        if (state != 2 && state != 3) {
            if (++provider.statusMissCount >= 5) {
                provider.lastStatus = 0;
                state = 0;
            } else {
                state = provider.lastStatus;
            }
        } else {
            provider.statusMissCount = 0;
            provider.lastStatus = state;
        }

        long now = System.currentTimeMillis();
        Display.Mode mode = provider.displayMode;
        // A null mode is read again on every call, while a non-null mode is kept until
        // displayCacheMs has passed.
        if (mode == null || now - provider.displayModeReadTime >= provider.displayCacheMs) {
            try {
                Object systemService = provider.context.getSystemService("display");
                DisplayManager manager;
                if (systemService instanceof DisplayManager) {
                    manager = (DisplayManager) systemService;
                } else {
                    manager = null;
                }
                if (manager != null) {
                    // Display id 0 is the default display.
                    Display display = manager.getDisplay(0);
                    if (display != null) {
                        mode = display.getMode();
                    } else {
                        mode = null;
                    }
                } else {
                    mode = null;
                }
            } catch (Exception e) {
                mode = null;
            }
            // The read time is stored even when the read failed.
            provider.displayMode = mode;
            provider.displayModeReadTime = now;
        }
        String fps = provider.fpsText;
        // Physical size and refresh rate, e.g. 1920x1080 at 59.94 Hz gives "1920x1080" and "59"
        // (truncated, not rounded).
        String resolution = mode != null ? mode.getPhysicalWidth() + "x" + mode.getPhysicalHeight() : null;
        String displayResText = resolution == null ? "" : resolution;
        String refreshRate = mode != null ? Integer.valueOf((int) mode.getRefreshRate()).toString() : null;
        String displayRefreshText = refreshRate == null ? "" : refreshRate;
        long mediaPosition = provider.mediaPosition;
        long mediaDuration = provider.mediaDuration;
        boolean mediaLive = provider.mediaLive;
        // An empty package gives null for both name and package; otherwise getAppLabel supplies a
        // cached label or "Unknown".
        String nowAppName = provider.nowAppPackage.length() == 0 ? null : provider.getAppLabel(provider.nowAppPackage);
        String nowPackage = provider.nowAppPackage;
        String nowAppPackage = nowPackage.length() == 0 ? null : nowPackage;
        String cpuLoad = provider.cpuLoad;
        String cpuClocks = provider.cpuClocks;
        String cpuTemp = provider.cpuTemp;

        long readTime = System.currentTimeMillis();
        String governor = provider.cpuGovernor;
        // Unlike the display mode, an empty governor is non-null and is kept for the full cache
        // period before the file is tried again.
        if (governor == null || readTime - provider.governorReadTime >= provider.governorCacheMs) {
            try {
                File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");
                if (file.exists()) {
                    // Trimmed so the trailing newline of the sysfs file does not reach the text.
                    governor = StringUtils.trim(FilesKt.readText(file, Charsets.UTF_8)).toString();
                } else {
                    governor = "";
                }
            } catch (Exception e) {
                governor = "";
            }
            provider.cpuGovernor = governor;
            provider.governorReadTime = readTime;
        }

        long ramUsedKb = provider.ramUsedKb;
        long ramTotalKb = provider.ramTotalKb;
        long diskUsed = provider.diskUsedBytes;
        long diskTotal = provider.diskTotalBytes;
        long extDiskUsed = provider.extDiskUsedBytes;
        long extDiskTotal = provider.extDiskTotalBytes;
        String networkType = provider.networkType;
        String downloadRate = provider.downloadRateText;
        String uploadRate = provider.uploadRateText;
        boolean vpn = provider.vpnActive;
        String appName = provider.appName;
        String currentApp = provider.currentApp;
        String appMemory = provider.appMemory;
        String appStorage = provider.appStorage;
        int processes = provider.processCount;

        String timeFormatted;
        if (!StringUtils.isBlank(provider.timePattern)) {
            // The formatter is rebuilt only when the pattern text changes. An invalid pattern is
            // still recorded as lastTimePattern, so it is not retried until the preference
            // changes.
            if (!Checks.areEqual(provider.lastTimePattern, provider.timePattern)) {
                provider.lastTimePattern = provider.timePattern;
                // SimpleDateFormat throws on an invalid pattern, and the formatter is then left
                // null, which gives an empty time.
                try {
                    provider.timeFormat = new SimpleDateFormat(provider.timePattern, Locale.getDefault());
                } catch (IllegalArgumentException e) {
                    provider.timeFormat = null;
                }
            }
            try {
                DateFormat format = provider.timeFormat;
                if (format == null) {
                    timeFormatted = "";
                } else {
                    timeFormatted = format.format(new Date());
                    if (timeFormatted == null) {
                        timeFormatted = "";
                    }
                }
            } catch (Exception e) {
                provider.lastTimePattern = "";
                provider.timeFormat = null;
                timeFormatted = "";
            }
        } else {
            String defaultPattern;
            // The default follows the system 24-hour setting: 9:05 in the morning gives "9:05"
            // with "H:mm" and "9:05 AM" with "h:mm a" in an English locale.
            if (android.text.format.DateFormat.is24HourFormat(provider.context)) {
                defaultPattern = "H:mm";
            } else {
                defaultPattern = "h:mm a";
            }
            // Switching the system setting changes defaultPattern, which no longer matches
            // lastTimePattern, so the formatter is rebuilt on that call.
            if (!Checks.areEqual(provider.lastTimePattern, defaultPattern)) {
                provider.lastTimePattern = defaultPattern;
                provider.timeFormat = new SimpleDateFormat(defaultPattern, Locale.getDefault());
            }
            DateFormat format = provider.timeFormat;
            if (format == null) {
                timeFormatted = "";
            } else {
                timeFormatted = format.format(new Date());
                if (timeFormatted == null) {
                    timeFormatted = "";
                }
            }
        }

        String datePattern = provider.datePattern;
        if (StringUtils.isBlank(datePattern)) {
            // A blank date pattern falls back to "dd/MM/yy". As with the time pattern, an invalid
            // pattern leaves the formatter null and gives an empty date.
            datePattern = "dd/MM/yy";
        }
        if (!Checks.areEqual(provider.lastDatePattern, datePattern)) {
            provider.lastDatePattern = datePattern;
            try {
                provider.dateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());
            } catch (IllegalArgumentException e) {
                provider.dateFormat = null;
            }
        }
        String dateFormatted;
        try {
            DateFormat format = provider.dateFormat;
            if (format != null) {
                // A new Date on each call, so the date and time texts change only as often as
                // snapshots are built.
                dateFormatted = format.format(new Date());
                if (dateFormatted == null) {
                    dateFormatted = "";
                }
            } else {
                dateFormatted = "";
            }
        } catch (Exception e) {
            provider.lastDatePattern = "";
            provider.dateFormat = null;
            dateFormatted = "";
        }

        String weatherTemp = provider.weatherTemp;
        String weatherIcon = provider.weatherIcon;
        String weatherRgba = provider.weatherRgba;
        // Arguments are positional and must keep the constructor's order.
        return new SystemSnapshot(fps, displayResText, displayRefreshText, state, title, artist, mediaPosition,
                mediaDuration, mediaLive, nowAppName, nowAppPackage, cpuLoad, cpuClocks, cpuTemp, governor, ramUsedKb,
                ramTotalKb, diskUsed, diskTotal, extDiskUsed, extDiskTotal, networkType, downloadRate, uploadRate, vpn,
                appName, currentApp, appMemory, appStorage, processes, timeFormatted, dateFormatted, weatherTemp,
                weatherIcon, weatherRgba);
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB bitmap and returns a PNG data URL, or
     * "" if any step throws.
     */
    public static final String drawableToDataUrl(SystemInfoProvider provider, Drawable drawable) {
        try {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic size report -1, so both sides fall back to 48 px.
            int width = intrinsicWidth > 0 ? intrinsicWidth : 48;
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int height = intrinsicHeight > 0 ? intrinsicHeight : 48;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 90 does not change the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            // Flag 2 is Base64.NO_WRAP, which keeps the data URL on one line.
            return "data:image/png;base64," + Base64.encodeToString(stream.toByteArray(), 2);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a latitude/longitude Pair at once for coordinate text, null when neither location
     * permission is granted, and otherwise the result of running LocationLookupCoroutine on the
     * main dispatcher with the given continuation.
     */
    public static final Object resolveLocation(SystemInfoProvider provider, String location,
            LocationLookupContinuation continuation) {
        // Both numbers need a decimal part: "48.85, 2.35" matches and is parsed here, while "48,
        // 2" or a place name falls through to the device location path.
        Pattern pattern = Pattern.compile("^[-+]?\\d{1,2}\\.\\d+\\s*,\\s*[-+]?\\d{1,3}\\.\\d+$");
        // Coordinates given as "latitude, longitude" are used directly
        if (pattern.matcher(location).matches()) {
            List parts = StringUtils.split(location, new String[]{","});
            double latitude = Double.parseDouble(StringUtils.trim((String) parts.get(0)).toString());
            Double latitudeValue = Double.valueOf(latitude);
            double longitude = Double.parseDouble(StringUtils.trim((String) parts.get(1)).toString());
            Double longitudeValue = Double.valueOf(longitude);
            return new Pair(latitudeValue, longitudeValue);
        }
        Context context = provider.context;
        // 0 means granted, so fine or coarse location alone is enough to continue.
        if (BundleFactory.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && BundleFactory.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return null;
        }
        return CoroutineLauncher.withContext(MainDispatcherLoader.dispatcher,
                new LocationLookupCoroutine(provider, null), continuation);
    }

    /**
     * Same encoding as drawableToDataUrl but without the data URL prefix, at PNG quality 100.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), 2);
    }

    /**
     * Adds an entry only when the value is non-empty and differs from previous; for title and
     * artist it first queues bitmaps of new emoji for the cursor controller.
     */
    public static final void putStringIfChanged(SystemInfoProvider provider, JSONArray array, String key, String value,
            String previous) throws JSONException {
        // Empty values are never added here, so clearing a text to "" does not reach listeners
        // through this helper.
        if (Checks.areEqual(value, previous) || value.length() == 0) {
            return;
        }
        if (key.equals("sys_now_title") || key.equals("sys_now_artist")) {
            int textSize = provider.textSizePx;
            AdbLibService service = AdbLibService.instance;
            if (service != null) {
                CursorController controller = service.cursorController;
                if (controller != null && value.length() != 0) {
                    int offset = 0;
                    for (int index = 0; index < value.length(); index++) {
                        // The scan only looks for the first non-ASCII char; from there the inner
                        // loop walks the whole string by code point from offset 0, and the break
                        // ends the outer scan, so each string is processed at most once.
                        if (value.charAt(index) > '\u007f') {
                            // Emoji not sent yet are rendered to bitmaps for the controller
                            int codePoint;
                            for (; offset < value.length(); offset += Character.charCount(codePoint)) {
                                codePoint = value.codePointAt(offset);
                                // Only code points in the four listed ranges are rendered;
                                // surrogate pairs are handled because offset advances by
                                // Character.charCount.
                                if (codePoint >= 8192 && (127744 <= codePoint && codePoint < 129536
                                        || 9728 <= codePoint && codePoint < 9984
                                        || 9984 <= codePoint && codePoint < 10176
                                        || 127462 <= codePoint && codePoint < 127488)) {
                                    // Code points already in EmojiBitmaps.sentCodePoints are
                                    // skipped; clearing that set on a text size change makes them
                                    // render again.
                                    if (!EmojiBitmaps.sentCodePoints.contains(codePoint)) {
                                        String symbol = new String(Character.toChars(codePoint));
                                        int size;
                                        // The bitmap is 1.25 times the text size, or 48 px with no
                                        // text size. With textSizePx 24 it is 30 px and the glyph
                                        // is drawn at 24 px (0.8 of 30).
                                        if (textSize <= 0) {
                                            size = 48;
                                        } else {
                                            size = (int) (textSize * 1.25F);
                                        }
                                        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                        Canvas canvas = new Canvas(bitmap);
                                        Paint paint = new Paint(1);
                                        float sizeF = size;
                                        paint.setTextSize(0.8F * sizeF);
                                        paint.setTextAlign(Paint.Align.CENTER);
                                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                                        float center = sizeF / 2.0F;
                                        canvas.drawText(symbol, center,
                                                center - (fontMetrics.ascent + fontMetrics.descent) / 2.0F, paint);
                                        // The bitmap, code point and controller are handed to
                                        // EmojiBitmapCoroutine on EmojiBitmaps.scope; this method
                                        // does not wait for it.
                                        CoroutineLauncher.launch(EmojiBitmaps.scope, null,
                                                new EmojiBitmapCoroutine(controller, codePoint, bitmap, null), 3);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Every entry has the same shape: the id under "id" and the value under "default".
        JSONObject object = new JSONObject();
        object.put("id", key);
        object.put("default", value);
        array.put(object);
    }

    /**
     * A null previous means nothing to compare against, so the value is always added;
     * publishStorageStats relies on this to force its four entries.
     */
    public static final void putLongIfChanged(JSONArray array, String key, long value, Long previous) throws JSONException {
        if (previous == null || value != previous.longValue()) {
            JSONObject object = new JSONObject();
            object.put("id", key);
            object.put("default", value);
            array.put(object);
        }
    }

    /**
     * Draws the text centred in a fixed 64x64 bitmap with the default typeface at 51.2 px and
     * returns plain base64 PNG data. Blank text or any failure gives "", and text wider than 64 px
     * is clipped.
     */
    public static String textToBase64Image(SystemInfoProvider provider, String text) {
        try {
            if (!StringUtils.isBlank(text)) {
                Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint(1);
                float size = 64;
                paint.setTextSize(0.8F * size);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.DEFAULT);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float center = size / 2.0F;
                canvas.drawText(text, center, center - (fontMetrics.ascent + fontMetrics.descent) / 2.0F, paint);
                return bitmapToBase64(bitmap);
            }
        } catch (Exception e) {}
        return "";
    }

    public final void addListener(JsonArrayCallback listener) {
        // Read before the listener is added; together with activeListener it picks between
        // starting ADB polling and building a JSON array right away.
        boolean wasEmpty = this.listeners.isEmpty();
        Job pendingStop = this.listenerJob;
        boolean activeListener = pendingStop != null;
        // A pending stop job means the last listener left only recently. Cancelling it keeps the
        // running updates alive instead of letting them shut down.
        if (activeListener) {
            if (pendingStop != null) {
                pendingStop.cancel(null);
            }
            this.listenerJob = null;
        }

        // A second registration of the same listener is ignored, so it is not called twice per
        // update.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

        if (!this.started) {
            this.started = true;
            this.useAdbSpeedUp = this.prefs.getBoolean("use_adb_speed_up", false);
            this.useFahrenheit = this.prefs.getBoolean("clock_use_fahrenheit", false);
            String textSize = this.prefs.getString("text_size_key", "12");
            Float parsed;
            float textSizeSp;
            // A missing or non-numeric preference falls back to 12 sp.
            if (textSize != null && (parsed = StringsKt.toFloatOrNull(textSize)) != null) {
                textSizeSp = parsed;
            } else {
                textSizeSp = 12.0F;
            }
            // Truncated to int: "14" sp at density 2.625 gives 36.75, stored as 36.
            this.textSizePx = (int) (textSizeSp * this.context.getResources().getDisplayMetrics().density);
            String datePref = this.prefs.getString("date_pattern_key", "");
            this.datePattern = datePref == null ? "" : datePref;
            String timePref = this.prefs.getString("time_pattern_key", "");
            this.timePattern = timePref == null ? "" : timePref;
            String storagePref = this.prefs.getString("ext_storage_path_key", "");
            this.storagePaths = this.parseStoragePaths(storagePref != null ? storagePref : "");
            this.prefs.registerOnSharedPreferenceChangeListener(this);
            this.context.registerComponentCallbacks(this.configCallbacks);
            // The first type comes from the current active network, so networkType is set before
            // the callback reports any change.
            if (this.networkCallback == null) {
                Object systemService = this.context.getSystemService("connectivity");
                ConnectivityManager system;
                if (systemService instanceof ConnectivityManager) {
                    system = (ConnectivityManager) systemService;
                } else {
                    system = null;
                }
                if (system != null) {
                    this.connectivityManager = system;
                    this.updateNetworkType(system.getNetworkCapabilities(system.getActiveNetwork()));
                    system.registerDefaultNetworkCallback(
                            this.networkCallback = new NetworkTypeCallback(this));
                }
            }

            // The old collector's executor is shut down before the reference is dropped, so its
            // tasks do not keep running beside the new collector.
            NetworkInfoCollector previousLoader = this.loader;
            if (previousLoader != null) {
                previousLoader.executor.shutdownNow();
            }
            this.loader = null;

            this.storageSources.clear();
            Context context;
            // The same collector is both loader and the last storage source.
            NetworkInfoCollector collector = this.loader = new NetworkInfoCollector(context = this.context);
            this.storageSources.addAll(CollectionChecks.listOf(
                    new JsonArrayCallback2[]{new DeviceInfoProvider(context, 1), new DeviceInfoProvider(context, 0), collector}));
            this.refreshCounter = 0;
            // The first refresh is posted to the main looper, not run inline.
            this.handler.post((Runnable) this.refreshRunnable.getValue());
        } else if (activeListener) {
            // When a stop was pending, the refresh is removed and posted again, so exactly one
            // copy runs next, right away.
            this.handler.removeCallbacks((Runnable) this.refreshRunnable.getValue());
            this.handler.post((Runnable) this.refreshRunnable.getValue());
        }

        // The first listener, with no stop pending, only starts ADB polling (which still needs the
        // preference). Every other path launches BuildJsonArrayTask on IO.
        if (wasEmpty && !activeListener) {
            this.startAdbPolling();
            return;
        }
        CoroutineLauncher.launch(this, kotlinx.coroutines.Dispatchers.getIO(), new BuildJsonArrayTask(this, null), 2);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    /**
     * Returns the cached or freshly loaded icon, null for a null or empty package. A failed load
     * falls back to a bundled drawable, which is cached under that package too, so the lookup is
     * not repeated.
     */
    public final Drawable getAppIcon(String packageName) {
        Context context = this.context;
        if (!(packageName == null || packageName.length() == 0)) {
            ConcurrentHashMap iconCache = this.iconCache;
            Drawable cached = (Drawable) iconCache.get(packageName);
            if (cached != null) {
                return cached;
            }

            Drawable icon;
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
            } catch (Exception e) {
                Resources resources = context.getResources();
                icon = ResourcesCompat.getDrawable(resources, 2131231010, null);
            }

            if (icon != null) {
                iconCache.put(packageName, icon);
            }

            return icon;
        } else {
            return null;
        }
    }

    public final boolean isVpnActive() {
        return this.vpnActive;
    }

    // Returns the content:// entries and maps each storage volume id to its tree uri
    public final ArrayList parseStoragePaths(String raw) {
        Iterable lines = StringUtils.split(raw, new String[]{"\n"});
        ArrayList trimmed = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(lines, 10));
        for (String line : (Iterable<String>) lines) {
            trimmed.add(StringUtils.trim(line).toString());
        }

        ArrayList paths = new ArrayList<>();
        for (Object item : trimmed) {
            if (StringUtils2.startsWith((String) item, "content://", false)) {
                paths.add(item);
            }
        }

        ArrayList mappedPaths = new ArrayList<>();
        for (String path : (ArrayList<String>) paths) {
            Pair mapped = null;
            String volumeId;
            try {
                // A tree document id such as "primary:Music" gives the volume id "primary". Uris
                // with no tree id, an empty volume part or a parse failure stay in the returned
                // list but are left out of storageMap.
                String treeDocumentId = DocumentsContract.getTreeDocumentId(Uri.parse(path));
                if (treeDocumentId != null) {
                    volumeId = StringUtils.substringBefore(treeDocumentId, ":");
                    if (volumeId.length() <= 0) {
                        volumeId = null;
                    }
                } else {
                    volumeId = null;
                }
            } catch (Exception e) {
                volumeId = null;
            }
            if (volumeId != null) {
                mapped = new Pair(volumeId, path);
            }
            if (mapped != null) {
                mappedPaths.add(mapped);
            }
        }
        // storageMap is replaced on each call, so duplicate volume ids are resolved by
        // MapsKt.toMap.
        this.storageMap = MapsKt.toMap(mappedPaths);
        return paths;
    }

    /**
     * Removing a listener that was not registered does nothing. The stop coroutine is launched
     * only when this removal empties the list.
     */
    public final void removeListener(JsonArrayCallback listener) {
        ArrayList listeners = this.listeners;
        if (listeners.remove(listener) && listeners.isEmpty()) {
            Job job = this.listenerJob;
            if (job != null) {
                job.cancel(null);
            }

            // Runs on the main dispatcher; addListener cancels it if a listener registers before
            // it acts.
            this.listenerJob = CoroutineLauncher.launch(this, MainDispatcherLoader.dispatcher,
                    new StopUpdatesCoroutine(this, null), 2);
        }
    }

    /**
     * Clears weather state: zero fetch time, cancelled refresh job, empty values, and weatherDirty
     * set so the next diff sends all three weather ids even though they are empty.
     */
    public final void resetWeather() {
        this.weatherFetchTime = 0L;
        Job job = this.refreshJob;
        if (job != null) {
            job.cancel(null);
        }

        this.refreshJob = null;
        this.weatherTemp = "";
        this.weatherIcon = "";
        this.weatherRgba = "";
        this.weatherDirty = true;
        SystemSnapshot snapshot = this.lastSnapshot;
        // With no previous snapshot it stays null, and the next diff treats every value as new.
        this.lastSnapshot = snapshot != null ? SystemSnapshot.copy(snapshot, 0L, 0L, 0L, 0L, -1, 0) : null;
    }

    /**
     * Returns the cached label, or looks it up and caches the result, keeping "Unknown" when the
     * lookup throws. A null or empty package returns "Unknown" without caching.
     */
    public final String getAppLabel(String packageName) {
        String label = "Unknown";
        if (!(packageName == null || packageName.length() == 0)) {
            ConcurrentHashMap appLabelCache = this.appLabelCache;
            String cached = (String) appLabelCache.get(packageName);
            if (cached != null) {
                return cached;
            }

            try {
                PackageManager packageManager = this.context.getPackageManager();
                label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
            } catch (Exception e) {
                // keeps "Unknown"
            }

            appLabelCache.put(packageName, label);
        }
        return label;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each key is checked separately, and a null SharedPreferences is read as the defaults.
        if (Checks.areEqual(key, "use_adb_speed_up")) {
            this.useAdbSpeedUp = sharedPreferences != null && sharedPreferences.getBoolean("use_adb_speed_up", false);
            // Turning the option on starts polling only while listeners exist; with none, the next
            // first addListener starts it.
            if (this.useAdbSpeedUp && !this.listeners.isEmpty()) {
                this.startAdbPolling();
            } else if (!this.useAdbSpeedUp) {
                Job job = this.adbJob;
                if (job != null) {
                    job.cancel(null);
                }

                this.adbJob = null;
            }
        }

        if (Checks.areEqual(key, "clock_use_fahrenheit")) {
            this.useFahrenheit = sharedPreferences != null
                    && sharedPreferences.getBoolean("clock_use_fahrenheit", false);
            // Weather is reset so values in the old unit are not kept.
            this.resetWeather();
        }

        if (Checks.areEqual(key, "weather_source") || Checks.areEqual(key, "clock_weather_location")) {
            this.resetWeather();
        }

        if (Checks.areEqual(key, "ext_storage_path_key")) {
            String value;
            if (sharedPreferences == null || (value = sharedPreferences.getString("ext_storage_path_key", "")) == null) {
                value = "";
            }

            this.storagePaths = this.parseStoragePaths(value);
            // Storage paths are parsed again at once, which also replaces storageMap.
            this.storageRefreshTime = 0L;
        }

        if (Checks.areEqual(key, "date_pattern_key")) {
            String value;
            if (sharedPreferences == null || (value = sharedPreferences.getString("date_pattern_key", "")) == null) {
                value = "";
            }

            this.datePattern = value;
            // Clearing both makes buildSnapshot rebuild the formatter even if the new pattern text
            // equals the old one.
            this.lastDatePattern = "";
            this.dateFormat = null;
        }

        if (Checks.areEqual(key, "time_pattern_key")) {
            String value;
            if (sharedPreferences == null || (value = sharedPreferences.getString("time_pattern_key", "")) == null) {
                value = "";
            }

            this.timePattern = value;
            this.lastTimePattern = "";
            this.timeFormat = null;
        }

        if (Checks.areEqual(key, "text_size_key")) {
            String raw;
            Float parsed;
            float textSizeSp;
            if (sharedPreferences != null && (raw = sharedPreferences.getString(key, "12")) != null
                    && (parsed = StringsKt.toFloatOrNull(raw)) != null) {
                textSizeSp = parsed;
            } else {
                textSizeSp = 12.0F;
            }

            // Same parsing as at start, with 12 sp for a missing or non-numeric value.
            this.textSizePx = (int) (textSizeSp * this.context.getResources().getDisplayMetrics().density);
            AdbLibService service = AdbLibService.instance;
            if (service != null) {
                CursorController controller = service.cursorController;
                if (controller != null) {
                    // Emoji bitmaps depend on the text size, so they are sent again
                    EmojiBitmaps.sentCodePoints.clear();
                    ClearEmojiCoroutine job = new ClearEmojiCoroutine(controller, null);
                    CoroutineLauncher.launch(EmojiBitmaps.scope, null, job, 3);
                }
            }
        }

        if (Checks.areEqual(key, "local_overlay_key")) {
            LocalOverlay overlay = LocalOverlay.INSTANCE;
            // The overlay is restarted only if it is already running; a stopped overlay stays
            // stopped.
            if (LocalOverlay.isRunning()) {
                overlay.restart(this.context);
            }
        }
    }

    public final void startAdbPolling() {
        Job job = this.adbJob;
        // Starts one poller only when none is active, ADB speed-up is on and at least one listener
        // is registered, so repeated calls do not stack jobs.
        if ((job == null || !job.isActive()) && this.useAdbSpeedUp && !this.listeners.isEmpty()) {
            this.adbJob = CoroutineLauncher.launch(this, kotlinx.coroutines.Dispatchers.getIO(),
                    new OverlayStatusPollCoroutine(this, null), 2);
        }
    }

    /**
     * Sets vpnActive from transport 4 and picks the type in the order WiFi (1), Ethernet (3),
     * Cellular (0), else "None". A VPN over WiFi gives "WiFi" with vpnActive true, and null
     * capabilities give "None" and false.
     */
    public final void updateNetworkType(NetworkCapabilities caps) {
        String type;
        label21: {
            String name;
            label20: {
                this.vpnActive = caps != null && caps.hasTransport(4);
                if (caps != null) {
                    if (caps.hasTransport(1)) {
                        name = "WiFi";
                        break label20;
                    }

                    if (caps.hasTransport(3)) {
                        name = "Ethernet";
                        break label20;
                    }

                    if (caps.hasTransport(0)) {
                        name = "Cellular";
                        break label20;
                    }
                }

                name = "None";
            }

            type = name;
        }

        this.networkType = type;
    }

    /** The text rendered as base64 PNG data, as {@link #textToBase64Image(SystemInfoProvider, String)} does. */
    public final String textToBase64Image(String text) {
        return textToBase64Image(this, text);
    }

    /**
     * Posted to the main thread by StorageStatsRefresher after a storage rescan: hands the new
     * internal and external storage totals to the listeners at once, ahead of the next diff.
     */
    public final void publishStorageStats() {
        JSONArray array = new JSONArray();
        try {
            // Passing null as previous forces all four byte counts into the array, whatever the
            // last snapshot held.
            putLongIfChanged(array, "sys_disk_used_bytes", this.diskUsedBytes, null);
            putLongIfChanged(array, "sys_disk_total_bytes", this.diskTotalBytes, null);
            putLongIfChanged(array, "sys_ext_disk_used_bytes", this.extDiskUsedBytes, null);
            putLongIfChanged(array, "sys_ext_disk_total_bytes", this.extDiskTotalBytes, null);
        } catch (JSONException e) {
            // A JSON failure drops the whole update, so no listener is called.
            return;
        }
        // A copy, so a listener that removes itself does not break the loop.
        for (Object listener : new ArrayList<Object>(this.listeners)) {
            ((JsonArrayCallback) listener).onJsonArray(array);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable leave without a throws clause; callers write throw
        // rethrow(e), so the statement always ends that path.
        throw (T) thrown;
    }
}
