/*
 * Gathers device, network, media and foreground-app statistics in one singleton and turns them
 * into rows for an overlay drawn through RendererBridge. Values come from /proc and sysfs reads,
 * system services, and JSON pushed into updateSystemInfo; they sit in @Volatile fields that the
 * row builders read. setOverlayLevel or applyConfig2 switch the overlay on, startTracking
 * registers the task stack listener and finds the focused task, and handleForegroundPackage
 * launches per-app jobs on the shared IO scope. startFpsOverlay builds the surface but attaches it
 * only after applyRendererStyle succeeds, scheduling a retry job otherwise. refreshOverlayRows
 * builds label, value and icon lists for layoutMode 0 and otherwise delegates to
 * refreshHorizontalRows; both follow config.statOrder and the visibility bits and use icon caches
 * that are cleared when icon size or color changes.
 */
package app.tasks2

import android.app.ActivityManager
import android.app.IActivityManager
import android.app.IActivityTaskManager
import android.app.usage.StorageStatsManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.ServiceManager
import android.os.storage.StorageManager
import android.text.format.DateFormat
import android.util.Base64
import android.view.Gravity

import app.display.DisplayHelper
import app.parcel.assets.OverlayConfig
import app.render.RendererBridge
import app.setup.LazyInitializers
import app.shell.Logger2
import app.shell.ShellHelper
import dev.talbera.meldalin.server.wrappers.FakeContext
import dev.talbera.meldalin.server.wrappers.ProcessListWrapper

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.json.JSONArray

object SystemInfoOverlay {
    /**
     * Set from the sys_weather_rgba entry in updateSystemInfo and cleared when that entry is
     * empty; while it is null, weatherIconBytes falls back to the built-in weather icon.
     */
    @Volatile var weatherBitmap: Bitmap? = null
    /**
     * The icon size that iconCache was filled for. iconBytes clears the cache when a request uses
     * another size, so the cache only ever holds one size.
     */
    var iconCacheSize = 0
    /**
     * Dropped to null by handleForegroundPackage each time it switches to a new package.
     */
    var appStatsCache: LinkedHashMap<*, *>? = null
    /**
     * The iconColor that iconCache was tinted with; a different configured color empties the cache
     * on the next iconBytes call.
     */
    var iconCacheColor = 0
    /**
     * Sampling job started by handleForegroundPackage when app stats are requested or the overlay
     * runs; cancelled on every package switch and in stopTracking.
     */
    var appUsageJob: Job? = null
    var previousCpuLoad = 0.0
    var storageStatsManager: StorageStatsManager? = null
    var storageManager: StorageManager? = null
    var surfaceLabel: String? = null
    /**
     * Reset to 0 whenever handleForegroundPackage adopts a new package.
     */
    var appSampleCount = 0
    var displayManager: DisplayManager? = null
    var connectivityManager: ConnectivityManager? = null
    /**
     * Widest CPU-load text seen so far. padText raises it through its onWidth callback so the
     * column never shrinks, and applyConfig2 resets it to 0 when the layout mode changes.
     */
    var cpuLoadWidth = 0
    /**
     * Cached by formattedTime together with lastTimePattern; rebuilt only when the resolved
     * pattern changes.
     */
    var timeFormatter: SimpleDateFormat? = null
    var cpuTempWidth = 0
    var downloadWidth = 0
    var uploadWidth = 0
    var wifiSignalWidth = 0
    /**
     * The icon size that horizontalIconCache was filled for; works like iconCacheSize for the
     * horizontal layout.
     */
    var horizontalIconCacheSize = 0
    @Volatile var vpnActive = false
    /**
     * The iconColor that appIconCache was built for; appIconBytes clears that cache when the
     * configured color differs, and applyConfig2 sets this back to 0 on a layout change.
     */
    var appIconCacheColor = 0
    @Volatile var cpuLoadPercent = 0.0
    @Volatile var fps = 0f
    @Volatile var estimatedFps = 0f
    @Volatile var fpsMin = 0f
    @Volatile var fpsMax = 0f
    @Volatile var frameStatsAvailable = false
    /**
     * Package whose per-app jobs are running. handleForegroundPackage compares against it so
     * repeated notifications for the same app do not restart jobs that are still active.
     */
    var currentPackage: String? = null
    var foregroundTaskId = 0
    var foregroundPid = 0
    /**
     * Guards registration of taskStackListener in startTracking and its removal in stopTracking,
     * so the listener is added at most once per tracking session.
     */
    var taskListenerRegistered = false
    /**
     * Set once startTracking has handed rendererCallback to RendererBridge; never cleared in this
     * object.
     */
    var rendererInitialized = false
    @Volatile var diskUsedBytes = 0L
    var foregroundJob: Job? = null
    @Volatile var diskTotalBytes = 0L
    var fpsRetryJob: Job? = null
    @Volatile var extDiskUsedBytes = 0L
    var idleJob: Job? = null
    @Volatile var extDiskTotalBytes = 0L
    @Volatile var nowPlayingTitle: String? = null
    @Volatile var nowPlayingArtist: String? = null
    /**
     * Surface created by startFpsOverlay and released by stopFpsOverlay; null while no overlay
     * surface exists.
     */
    var overlaySurface: OverlaySurface? = null
    @Volatile var mediaIsLive = false
    /**
     * True when FPS is the only visible stat (computed in applyConfig2); the vertical FPS value is
     * then padded centered instead of left-aligned.
     */
    var fpsOnlyMode = false
    /**
     * Now-playing rows appear only when this is 3 or 2; 3 selects the playing text, icon and cache
     * key, 2 the paused ones. An unparsable JSON value keeps the previous state.
     */
    @Volatile var playbackState = 0
    /**
     * Time the overlay was last toggled on; refreshOverlayRows holds back rows for 5 seconds after
     * it while rowsReady is false.
     */
    var lastShownTime = 0L
    @Volatile var nowPlayingPackage: String? = null

    /**
     * Together with appStatsRequested and overlayRunning, decides in stopIfIdle whether tracking
     * may stop: only when all three are false.
     */
    val monitorActive = AtomicBoolean(false)
    val appStatsRequested = AtomicBoolean(false)
    val overlayRunning = AtomicBoolean(false)
    /**
     * Set by startTracking only after a focused task is found. While false,
     * handleForegroundPackage ignores packages and toggleOverlay returns at once; stopTracking
     * clears it with getAndSet so its cleanup runs once.
     */
    val trackingActive = AtomicBoolean(false)
    /**
     * Looked up only on API 29 and above; on older releases the task listener and getTasks calls
     * go through activityManager instead.
     */
    val activityTaskManager: IActivityTaskManager? = if (Build.VERSION.SDK_INT >= 29)
        IActivityTaskManager.Stub.asInterface(ServiceManager.getService("activity_task")) else null
    val activityManager: IActivityManager? = IActivityManager.Stub.asInterface(ServiceManager.getService("activity"))
    /**
     * "Unknown" acts as the no-package value: appLabel, appIconBytes and handleForegroundPackage
     * all treat it as absent.
     */
    var foregroundPackage = "Unknown"
    var foregroundProcesses: Any = emptyList<Any>()
    /**
     * Every later change to this field goes through normalizeGravity, so it always holds a
     * combination normalizeGravity accepts.
     */
    var gravity = Gravity.END or Gravity.TOP
    /**
     * Filled by appLabel with one entry per package looked up and never cleared, including entries
     * that hold unknownAppText after a failed lookup.
     */
    val appLabelCache = LinkedHashMap<String, String>()
    /**
     * When set and the overlay is running, the next handleForegroundPackage call shows the surface
     * again and clears this flag.
     */
    val keyguardLocked = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failing launched job from cancelling the others; Dispatchers.IO
     * suits the file, binder and shell reads the launched work performs. Main-thread work is
     * launched with an explicit Dispatchers.Main.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Gate for refreshOverlayRows: false right after a toggle, then set true either by the
     * 5-second timeout in refreshOverlayRows or immediately by applyConfig2.
     */
    val rowsReady = AtomicBoolean(false)
    val pendingRefresh = AtomicBoolean(false)
    /**
     * While true, both layouts leave the CPU load row out; stopTracking sets it back to true.
     */
    var cpuLoadUnavailable = true
    var firstRefresh = true
    val cpuCoreCountLazy = lazy(LazyInitializers(16))
    val previousCpuTimes = LinkedHashMap<Any, Any>()
    val cpuFrequencyCache = LinkedHashMap<Any, Any>()
    val cpuTempRegex = Regex("CPU temperatures.*?\\[(.*?)]")
    /**
     * Capture the kB figure after MemTotal and MemAvailable in /proc/meminfo for memoryUsageText.
     */
    val memTotalRegex = Regex("MemTotal:\\s+(\\d+)")
    val memAvailRegex = Regex("MemAvailable:\\s+(\\d+)")
    var lastTimePattern = ""
    @Volatile var cpuTempText = ""
    @Volatile var memoryText = ""
    @Volatile var appMemoryText = ""
    @Volatile var appStorageText = ""
    @Volatile var connectionType = ""
    @Volatile var governorText = ""
    /**
     * A negative value makes the vertical layout show cfg.bgLimitDefaultText instead of a number.
     */
    @Volatile var processLimit = -1
    @Volatile var cpuClocks: List<String> = emptyList()
    @Volatile var weatherTemp = ""
    @Volatile var ipPublic = ""
    @Volatile var ipVpn = ""
    @Volatile var dnsServers = ""
    @Volatile var ipLocal = ""
    @Volatile var gateway = ""
    /**
     * -200 means no reading: both layouts show the Wi-Fi signal row only when the value is above
     * it, and an unparsable JSON value resets it to -200.
     */
    @Volatile var wifiSignalDbm = -200
    @Volatile var audioRoute = ""
    @Volatile var downloadSpeed = ""
    @Volatile var uploadSpeed = ""
    @Volatile var mediaPosition = ""
    @Volatile var mediaDuration = ""
    /**
     * Tinted RGBA icons keyed by short names such as "ram" or "cpu_2". Padding is not part of the
     * key, so each key must always be requested with the same padding or the first cached bytes
     * win.
     */
    val iconCache = LinkedHashMap<String, ByteArray>()
    val thermalZonesLazy = lazy(LazyInitializers(17))
    val taskStackListener = TaskChangeListener()
    var ipAddressCache: Any = emptyList<Any>()
    val rendererCallback = DisplayHelper(13)
    /**
     * Replaced as a whole by applyConfig2 and setLayoutMode rather than mutated;
     * applyRendererStyle and the row builders copy it into cfg once so they work from a single
     * snapshot.
     */
    @Volatile var config = OverlayConfig()
    /**
     * Starts at 3 so FPS values of up to three digits pad to a fixed width; applyConfig2 puts it
     * back to 3 when the layout mode changes.
     */
    var fpsWidth = 3
    /**
     * Per-core column widths keyed by the core's index in cpuClocks, raised through padText like
     * the other width fields.
     */
    val cpuClockWidths = LinkedHashMap<Int, Int>()
    /**
     * Horizontal-layout counterpart of iconCache, with its own size and color tracking in
     * horizontalIconCacheSize and horizontalIconCacheColor.
     */
    val horizontalIconCache = LinkedHashMap<String, ByteArray>()
    var horizontalIconCacheColor = -1
    /**
     * Rounded app icons keyed by package, size and alpha. A failed load stores an empty array, so
     * the failure is remembered and appIconBytes returns null without retrying.
     */
    val appIconCache = LinkedHashMap<String, ByteArray>()

    // Each bit of OverlayConfig.visibilityFlags enables one stat.
    val isResolutionHidden get() = (config.visibilityFlags and 0x2L) == 0L
    /**
     * A cleared bit hides the stat. Bits 0x1, 0x8, 0x100, 0x8000, 0x200000, 0x400000, 0x10000000,
     * 0x20000000, 0x2000000000 and 0x20000000000 have no getter here and are tested directly by
     * the row builders and applyConfig2.
     */
    val isFpsHidden get() = (config.visibilityFlags and 0x4L) == 0L
    val isCpuLoadHidden get() = (config.visibilityFlags and 0x10L) == 0L
    val isCpuClockHidden get() = (config.visibilityFlags and 0x20L) == 0L
    val isCpuTempHidden get() = (config.visibilityFlags and 0x40L) == 0L
    val isGovernorHidden get() = (config.visibilityFlags and 0x80L) == 0L
    val isTimeHidden get() = (config.visibilityFlags and 0x200L) == 0L
    val isConnTypeHidden get() = (config.visibilityFlags and 0x400L) == 0L
    val isVpnHidden get() = (config.visibilityFlags and 0x800L) == 0L
    val isMemoryHidden get() = (config.visibilityFlags and 0x1000L) == 0L
    val isAppStorageHidden get() = (config.visibilityFlags and 0x2000L) == 0L
    val isAppNameHidden get() = (config.visibilityFlags and 0x4000L) == 0L
    val isAppStorageUsageHidden get() = (config.visibilityFlags and 0x10000L) == 0L
    val isDateHidden get() = (config.visibilityFlags and 0x20000L) == 0L
    val isFreeStorageHidden get() = (config.visibilityFlags and 0x40000L) == 0L
    val isConnUlHidden get() = (config.visibilityFlags and 0x80000L) == 0L
    val isConnDlHidden get() = (config.visibilityFlags and 0x100000L) == 0L
    val isBgLimitHidden get() = (config.visibilityFlags and 0x800000L) == 0L
    val isExtStorageHidden get() = (config.visibilityFlags and 0x1000000L) == 0L
    val isWeatherHidden get() = (config.visibilityFlags and 0x2000000L) == 0L
    val isNowPlayingHidden get() = (config.visibilityFlags and 0x4000000L) == 0L
    val isNowPlayingInfoHidden get() = (config.visibilityFlags and 0x8000000L) == 0L
    val isIpPublicHidden get() = (config.visibilityFlags and 0x40000000L) == 0L
    val isIpLocalHidden get() = (config.visibilityFlags and 0x80000000L) == 0L
    val isIpVpnHidden get() = (config.visibilityFlags and 0x100000000L) == 0L
    val isDnsHidden get() = (config.visibilityFlags and 0x200000000L) == 0L
    val isGatewayHidden get() = (config.visibilityFlags and 0x400000000L) == 0L
    val isWifiSignalHidden get() = (config.visibilityFlags and 0x800000000L) == 0L
    val isAudioRouteHidden get() = (config.visibilityFlags and 0x1000000000L) == 0L

    fun updateSystemInfo(json: String) {
        try {
            // Each element must be an object naming the stat in "id" and carrying its value in
            // "default"; getJSONObject throws on any other element, and the catch below then
            // abandons the rest of the array.
            val array = JSONArray(json)
            val length = array.length()
            for (index in 0 until length) {
                val item = array.getJSONObject(index)
                // optString returns an empty string, not null, for a missing id, and that matches
                // no branch; opt returns null for a missing value, so such entries are skipped by
                // the check below.
                val id = item.optString("id")
                val value = item.opt("default")
                if (value != null && id != null) {
                    when (id) {
                        "sys_media_duration" -> mediaDuration = value.toString()
                        "sys_wifi_signal" -> wifiSignalDbm = when (value) {
                            is Int -> value
                            is Long -> value.toInt()
                            else -> value.toString().toIntOrNull() ?: -200
                        }
                        "sys_weather_icon" -> value.toString()
                        "sys_weather_rgba" -> {
                            // An empty string clears the bitmap. Data that fails Base64 or
                            // BitmapFactory decoding is swallowed by runCatching and leaves the
                            // previous bitmap in place.
                            val encoded = value.toString()
                            if (encoded.isNotEmpty()) {
                                runCatching {
                                    val bytes = Base64.decode(encoded, Base64.NO_WRAP)
                                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                                    if (bitmap != null) {
                                        weatherBitmap = bitmap
                                    }
                                }
                            } else {
                                weatherBitmap = null
                            }
                        }
                        "sys_weather_temp" -> weatherTemp = value.toString()
                        "sys_conn_dl" -> downloadSpeed = value.toString()
                        "sys_conn_ul" -> uploadSpeed = value.toString()
                        "sys_now_artist" -> nowPlayingArtist = value.toString().ifEmpty { null }
                        "sys_ip_dns" -> dnsServers = value.toString()
                        "sys_ip_vpn" -> ipVpn = value.toString()
                        "sys_ext_disk_used_bytes" -> extDiskUsedBytes = toLongOrDefault(extDiskUsedBytes, value)
                        "sys_ip_public" -> ipPublic = value.toString()
                        "sys_ip_local" -> ipLocal = value.toString()
                        "sys_now_app" -> {}
                        "sys_ext_disk_total_bytes" -> extDiskTotalBytes = toLongOrDefault(extDiskTotalBytes, value)
                        "sys_disk_used_bytes" -> diskUsedBytes = toLongOrDefault(diskUsedBytes, value)
                        "sys_app_memory" -> appMemoryText = value.toString()
                        "sys_media_is_live" -> mediaIsLive = value.toString().toBoolean()
                        "sys_media_position" -> mediaPosition = value.toString()
                        "sys_audio_route" -> audioRoute = value.toString()
                        "sys_now_app_pkg" -> nowPlayingPackage = value.toString()
                        "sys_now_title" -> nowPlayingTitle = value.toString().ifEmpty { null }
                        "sys_now_playing" -> playbackState = when (value) {
                            is Int -> value
                            is Long -> value.toInt()
                            else -> value.toString().toIntOrNull() ?: playbackState
                        }
                        "sys_disk_total_bytes" -> diskTotalBytes = toLongOrDefault(diskTotalBytes, value)
                        "sys_app_storage" -> appStorageText = value.toString()
                        "sys_ip_gateway" -> gateway = value.toString()
                    }
                }
            }
            // The redraw is requested once per call after all fields are written. If parsing
            // throws part way, fields set before the failure stay updated but no redraw is
            // requested.
            if (overlayRunning.get()) {
                scope.launch { onSystemInfoChanged() }
            }
        } catch (e: Exception) {
            Logger2.log("Error parsing system info JSON", e)
        }
    }

    /**
     * Converts a JSON value to Long, truncating fractions. Strings are parsed as Double first, so
     * "1.5E9" gives 1500000000 and "2.9" gives 2; anything unparsable returns fallback, which
     * callers pass as the field's current value so bad input leaves it unchanged.
     */
    fun toLongOrDefault(fallback: Long, value: Any): Long {
        if (value is Long) return value
        if (value is Int) return value.toLong()
        if (value is Double) return value.toLong()
        if (value is Number) return value.toLong()
        return value.toString().toDoubleOrNull()?.toLong() ?: fallback
    }

    /**
     * Reads the scaling governor of cpu0 only and trims the trailing newline; returns an empty
     * string when the file is missing or unreadable, and the governor rows are then left out.
     */
    fun readCpuGovernor(): String {
        try {
            val file = File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor")
            if (file.exists()) {
                return file.readText().trim()
            }
        } catch (e: Exception) {
        }
        return ""
    }

    // Output: 4-byte big-endian width, 4-byte big-endian height, one zero byte, then RGBA pixels.
    fun bitmapToRgba(bitmap: Bitmap, size: Int, padding: Int): ByteArray {
        // Fits the bitmap inside a square of side size minus twice the padding, keeping its aspect
        // ratio. Example: size 48, padding 5 gives inner 38; a 100x50 bitmap scales by min(0.38,
        // 0.76) = 0.38 to 38x19 and is drawn at (5, 14.5). Inner and both scaled sides are clamped
        // to at least 1 pixel.
        var inner = size - padding * 2
        if (inner < 1) inner = 1
        val innerF = inner.toFloat()
        var scale = innerF / bitmap.width
        val scaleY = innerF / bitmap.height
        if (scale > scaleY) scale = scaleY
        var width = (bitmap.width * scale).toInt()
        if (width < 1) width = 1
        var height = (bitmap.height * scale).toInt()
        if (height < 1) height = 1
        val scaled = if (bitmap.width != width || bitmap.height != height)
            Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
        // The target is always size by size, so the width and height written into the header are
        // both size. For size 48 the output holds 48*48*4 + 9 = 9225 bytes.
        val target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        val offset = padding.toFloat()
        canvas.drawBitmap(scaled, (inner - width) / 2.0f + offset, (inner - height) / 2.0f + offset, null)
        val pixelCount = size * size
        val pixels = IntArray(pixelCount)
        target.getPixels(pixels, 0, size, 0, 0, size, size)
        val out = ByteArray(pixelCount * 4 + 9)
        val b0 = (size shr 24).toByte()
        val b1 = (size shr 16).toByte()
        val b2 = (size shr 8).toByte()
        val b3 = size.toByte()
        out[0] = b0
        out[1] = b1
        out[2] = b2
        out[3] = b3
        out[4] = b0
        out[5] = b1
        out[6] = b2
        out[7] = b3
        out[8] = 0
        // Each Android ARGB int is written as R, G, B, A starting after the 9-byte header;
        // 0x80FF0000 becomes 0xFF, 0x00, 0x00, 0x80.
        for (i in 0 until pixelCount) {
            val pixel = pixels[i]
            val base = i * 4
            out[base + 9] = (pixel shr 16 and 0xff).toByte()
            out[base + 10] = (pixel shr 8 and 0xff).toByte()
            out[base + 11] = (pixel and 0xff).toByte()
            out[base + 12] = (pixel shr 24 and 0xff).toByte()
        }
        return out
    }

    /**
     * Parses per-core jiffy counters from /proc/stat into a map from core number to the first
     * eight counters in file order. An unreadable file gives an empty map.
     */
    fun readCpuTimes(): LinkedHashMap<Int, CpuTimes> {
        val map = LinkedHashMap<Int, CpuTimes>()
        try {
            File("/proc/stat").bufferedReader().use { reader ->
                for (line in reader.lineSequence()) {
                    // The aggregate line starts with "cpu " and is skipped; "cpu0", "cpu1" and so
                    // on are kept.
                    if (line.startsWith("cpu") && !line.startsWith("cpu ")) {
                        val parts = Regex("\\s+").split(line)
                        // More than eight fields means the core name plus at least eight counters.
                        // A non-numeric counter throws out of the whole read, and the cores parsed
                        // before it are still returned.
                        if (parts.size > 8) {
                            val core = parts[0].substring(3).toIntOrNull()
                            if (core != null) {
                                map[core] = CpuTimes(
                                    parts[1].toLong(), parts[2].toLong(), parts[3].toLong(), parts[4].toLong(),
                                    parts[5].toLong(), parts[6].toLong(), parts[7].toLong(), parts[8].toLong()
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return map
    }

    /**
     * Returns an empty label rather than dropping the entry, so the label, value and icon lists in
     * refreshOverlayRows stay the same length.
     */
    fun labelOrEmpty(label: String, show: Boolean): String {
        if (show) {
            return label
        }
        return ""
    }

    /**
     * Resident set size of a process in kB, from the first VmRSS line of /proc/<pid>/status with a
     * positive value; 0 when the file is missing, the process has gone or reading fails.
     */
    fun readVmRssKb(pid: Int): Long = runCatching {
        val file = File("/proc/$pid/status")
        if (!file.exists()) return@runCatching 0L
        file.bufferedReader().use { reader ->
            reader.lineSequence().map { parseKbValue(it, "VmRSS:") }.firstOrNull { it > 0L } ?: 0L
        }
    }.getOrDefault(0L)

    /**
     * Proportional set size in kB from /proc/<pid>/smaps_rollup. The key includes the colon, so
     * lines such as "Pss_Anon:" do not match; returns 0 on any failure.
     */
    fun readPssKb(pid: Int): Long = runCatching {
        val file = File("/proc/$pid/smaps_rollup")
        if (!file.exists()) return@runCatching 0L
        file.bufferedReader().use { reader ->
            reader.lineSequence().map { parseKbValue(it, "Pss:") }.firstOrNull { it > 0L } ?: 0L
        }
    }.getOrDefault(0L)

    /**
     * Stops tracking only when nothing still needs it: no monitor, no app-stats request and no
     * running overlay.
     */
    fun stopIfIdle() {
        if (!monitorActive.get() && !appStatsRequested.get() && !overlayRunning.get()) {
            stopTracking()
        }
    }

    /**
     * Produces a rounded, tinted app icon in the bitmapToRgba byte format, or null for no package
     * or the "Unknown" value. Results, including failures, are cached in appIconCache until
     * iconColor changes.
     */
    fun appIconBytes(packageName: String?, size: Int, alpha: Int? = null): ByteArray? {
        if (packageName.isNullOrEmpty() || packageName == "Unknown") {
            return null
        }
        val iconColor = config.iconColor
        // Without an explicit alpha the top byte of iconColor is used: 0x80FFFFFF gives 128. The
        // vertical layout passes 255; the horizontal one passes nothing.
        val alphaValue = alpha ?: (iconColor ushr 24 and 0xff)
        val key = "${packageName}_${size}_true_$alphaValue"
        // Only a color change clears this cache; size and alpha are part of the key, so different
        // sizes can live side by side.
        if (iconColor != appIconCacheColor) {
            appIconCache.clear()
            appIconCacheColor = iconColor
        }
        val cached = appIconCache.getOrPut(key) {
            val result = runCatching {
                val raw = AppIconLoader.loadIcon(size, packageName)
                if (raw != null) {
                    val decoded = BitmapFactory.decodeByteArray(raw, 0, raw.size)
                    if (decoded != null) {
                        val scaled = if (decoded.width != size || decoded.height != size)
                            Bitmap.createScaledBitmap(decoded, size, size, true) else decoded
                        val rounded = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(rounded)
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        val sizeF = size.toFloat()
                        // Corner radius is 18% of the side, 8.64 px for a 48 px icon. The filled
                        // rounded rectangle becomes the mask for the SRC_IN draw that follows, so
                        // the icon is kept only inside the rounded shape.
                        val radius = 0.18f * sizeF
                        canvas.drawRoundRect(RectF(0.0f, 0.0f, sizeF, sizeF), radius, radius, paint)
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        canvas.drawBitmap(scaled, 0.0f, 0.0f, paint)
                        // Padding is 12% of the side, truncated (5 px at 48). keepColors is true,
                        // so tint only applies alpha; with alpha 255 it returns the rounded bitmap
                        // as is.
                        bitmapToRgba(tint(rounded, iconColor and 0xffffff or (alphaValue shl 24), true), size, (size * 0.12f).toInt())
                    } else {
                        null
                    }
                } else {
                    null
                }
            }.getOrNull()
            // Failures are stored as an empty array rather than null so getOrPut treats the key as
            // present and does not load again; the return below turns it back into null.
            result ?: ByteArray(0)
        }
        return if (cached.isNotEmpty()) cached else null
    }

    /**
     * Converts dp to pixels with DisplayHelper.density, falling back to 2.0 when the density is
     * not positive. The added 0.5 rounds once callers truncate with toInt: 12 dp at density 2.75
     * gives 33.5, which becomes 33.
     */
    fun dp(value: Float): Float {
        val density = DisplayHelper.density()
        val scale: Float? = if (density > 0.0f) density else null
        return value * (scale ?: 2.0f) + 0.5f
    }

    /**
     * Keeps a gravity whose horizontal bits (mask 7) are 0, 3, 5 or 1 and whose vertical bits
     * (mask 0x70) are 0, 48, 80 or 16, or whose 0x800003 or 0x800005 bits are both set; anything
     * else becomes 8388661. Example: 0x55 (horizontal 5, vertical 80) stays, and 0x07 (horizontal
     * 7) becomes 8388661.
     */
    fun normalizeGravity(gravity: Int): Int {
        val horizontal = gravity and 7
        val vertical = gravity and 0x70
        if ((horizontal == 0 || horizontal == 3 || horizontal == 5 || horizontal == 1)
            && (vertical == 0 || vertical == 48 || vertical == 80 || vertical == 16)
            || (gravity and 0x800003) == 8388611 || (gravity and 0x800005) == 8388613
        ) {
            return gravity
        }
        return 8388661
    }

    /**
     * Returns the first run of digits that follows key on a line starting with key, ignoring case;
     * "Pss:   2048 kB" with key "Pss:" gives 2048. It returns 0 when the line is no longer than
     * the key, has no digits, or holds a number too large for Long.
     */
    fun parseKbValue(line: String, key: String): Long {
        if (line.length > key.length && line.startsWith(key, ignoreCase = true)) {
            var end = key.length
            val length = line.length
            var start = -1
            while (true) {
                if (end >= length) {
                    end = -1
                    break
                }
                val ch = line[end]
                if (ch in '0'..'9') {
                    if (start == -1) {
                        start = end
                    }
                } else if (start != -1) {
                    break
                }
                end++
            }
            // end is -1 only when the digit run reaches the end of the line, so the substring then
            // runs to the end; the filter below keeps only digits either way.
            val digits = if (start != -1 && end != -1) {
                line.substring(start, end)
            } else if (start != -1) {
                line.substring(start).trim()
            } else {
                null
            }
            if (digits != null) {
                val builder = StringBuilder()
                for (ch in digits) {
                    if (ch in '0'..'9') {
                        builder.append(ch)
                    }
                }
                return builder.toString().toLongOrNull() ?: 0L
            }
            return 0L
        }
        return 0L
    }

    fun setGravity(value: Int) {
        gravity = normalizeGravity(value)
    }

    /**
     * Formats a byte count with binary divisors but a 1,024,000 boundary for KB. Examples: 512
     * gives "512 B", 1,000,000 gives "976KB", 1,030,000 gives "0.98MB", 3,221,225,472 gives
     * "3.00GB". Zero and negatives give "0 B", and Locale.US keeps the decimal point a dot.
     */
    fun formatBytes(bytes: Long): String {
        if (bytes <= 0L) {
            return "0 B"
        }
        if (bytes < 1024L) {
            return "$bytes B"
        }
        val size = bytes.toDouble()
        if (size < 1.024E06) {
            return String.format(Locale.US, "%dKB", bytes / 1024)
        }
        if (size < 1.048576E09) {
            return String.format(Locale.US, "%.2fMB", size / 1.048576E06)
        }
        if (size < 1.073741824E12) {
            return String.format(Locale.US, "%.2fGB", size / 1.073741824E09)
        }
        return String.format(Locale.US, "%.2fTB", size / 1.099511627776E12)
    }

    /**
     * Stores the new layout mode in a config copy and, only when the mode really changed while the
     * overlay runs, schedules onLayoutModeChanged on the main dispatcher.
     */
    fun setLayoutMode(layoutMode: Int) {
        val oldLayoutMode = config.layoutMode
        config = config.copy(layoutMode = layoutMode)
        if (oldLayoutMode != layoutMode && overlayRunning.get()) {
            scope.launch(Dispatchers.Main) { onLayoutModeChanged() }
        }
    }

    /**
     * Resolves a package's display label through the FakeContext package manager and caches it for
     * good. A failed lookup caches unknownAppText too; null, empty or "Unknown" return
     * unknownAppText without touching the cache.
     */
    fun appLabel(packageName: String?): String {
        if (packageName != null && packageName.isNotEmpty() && packageName != "Unknown") {
            val cached = appLabelCache[packageName]
            if (cached != null) {
                return cached
            }
            val label = try {
                val packageManager = FakeContext.instance.packageManager
                packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
            } catch (e: Exception) {
                config.unknownAppText
            }
            appLabelCache[packageName] = label
            return label
        }
        return config.unknownAppText
    }

    fun setSurfaceLabel(label: String?) {
        surfaceLabel = label
    }

    /**
     * Returns the type name of the active network when it is connected, such as "WIFI"; no active
     * network, no connection, or any exception gives "Offline". The ConnectivityManager is fetched
     * once and kept.
     */
    fun connectionTypeName(): String {
        try {
            if (connectivityManager == null) {
                connectivityManager = FakeContext.instance.getSystemService("connectivity") as ConnectivityManager
            }
            val manager = connectivityManager!!
            val activeNetworkInfo = manager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                return activeNetworkInfo.typeName
            }
        } catch (e: Exception) {
        }
        return "Offline"
    }

    /**
     * Clamps anything below -1 to -1 before passing it to the activity manager. A failed or
     * missing activity manager is ignored silently, and processLimit is not updated here.
     */
    fun setProcessLimit(limit: Int) {
        var value = limit
        if (value <= -1) {
            value = -1
        }
        runCatching {
            activityManager?.setProcessLimit(value)
        }
    }

    fun cpuCoreCount(): Int = (cpuCoreCountLazy.value as Number).toInt()

    // Pads with figure spaces (U+2007) and punctuation spaces (U+2008) so columns keep their width.
    fun padText(text: String, width: Int, center: Boolean = false, onWidth: (Int) -> Unit, alignDecimal: Boolean = false): String {
        // Empty text is returned as is and leaves the recorded width untouched, so an empty stat
        // never reserves a column.
        if (text.isEmpty()) {
            return text
        }
        val length = text.length
        // Text at least as wide as the recorded width reports its length, so the column only
        // grows. Example: with width 0, "45.2%" sets the width to 5; a later "9.8%" then gains one
        // figure space, which matches a digit's width and keeps the column steady.
        if (length >= width) {
            onWidth(length)
            return text
        }
        // With an odd amount of padding, each side also gets one punctuation space: "60" at width
        // 5 has padding 3 and half 1, giving figure, punctuation, "60", punctuation, figure.
        if (center) {
            val padding = width - length
            val half = padding / 2
            if (padding % 2 == 1) {
                return "\u2007".repeat(half) + "\u2008" + text + "\u2008" + "\u2007".repeat(half)
            }
            return "\u2007".repeat(half) + text + "\u2007".repeat(half)
        }
        val padding = width - length
        // For speed values without a decimal point, one punctuation space stands in for the
        // missing dot before the figure spaces: "512 KB" at width 8 becomes the text, one
        // punctuation space and one figure space.
        if (alignDecimal && !text.contains('.')) {
            return text + "\u2008" + "\u2007".repeat(padding - 1)
        }
        return text + "\u2007".repeat(padding)
    }

    /**
     * A blank configured pattern uses "dd/MM/yy"; a pattern SimpleDateFormat rejects falls back to
     * the same default. A new formatter is built on every call.
     */
    fun formattedDate(): String {
        val pattern = config.dateFormat
        val resolved = if (pattern.isBlank()) "dd/MM/yy" else pattern
        return try {
            SimpleDateFormat(resolved, Locale.getDefault()).format(Date())
        } catch (e: Exception) {
            SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(Date())
        }
    }

    /**
     * Creates the overlay surface and, when the renderer style can be applied, attaches it to
     * RendererBridge. Any previous surface and pending retry are torn down first, so calling this
     * again replaces the surface.
     */
    fun startFpsOverlay(width: Int, height: Int) {
        fpsRetryJob?.cancel()
        fpsRetryJob = null
        stopFpsOverlay()
        var started = false
        try {
            val surface = OverlaySurface()
            // The surface is recorded before setup so that a throw anywhere below lets
            // stopFpsOverlay in the catch find and release it.
            overlaySurface = surface
            OverlaySurface.setup(surface, "fps_monitor", width, height, 120)
            surface.setLayer(2147483645)
            if (Build.VERSION.SDK_INT >= 31) {
                surface.enableTrustedOverlay()
                surface.disableInput()
                surface.hideFromCapture()
            }
            overlaySurface = surface
            val target = surface.obtainSurface()
            if (target != null) {
                // Locks the same monitor as the in-place style updates in applyConfig2 and as
                // handleForegroundPackage, so style setup does not interleave with them.
                synchronized(this) {
                    if (applyRendererStyle()) {
                        RendererBridge.attachSurface(target, surfaceLabel ?: "")
                        started = true
                    }
                    // The surface is shown even when nothing was attached; started then stays
                    // false and the retry below is scheduled.
                    overlaySurface?.show()
                }
            }
        } catch (e: Exception) {
            Logger2.debug("startFpsOverlay: failed to initialize overlay surface, releasing")
            stopFpsOverlay()
        }
        // A retry is queued only while the overlay is meant to be on; stopFpsOverlay cancels it.
        if (!started && overlayRunning.get()) {
            fpsRetryJob = scope.launch { retryStartFpsOverlay(width, height) }
        }
    }

    // Pushes the current style to the renderer; false when the shared buffer is not ready.
    private fun applyRendererStyle(): Boolean {
        // bufferLazy yields null until the shared buffer exists. Returning false here leaves
        // started false in startFpsOverlay, which then schedules a retry.
        val buffer = SharedRenderBuffer.bufferLazy.value ?: return false
        val cfg = config
        RendererBridge.setBuffer(buffer)
        // With ignoreBars set, the overlay is placed from the screen edge with no offset;
        // otherwise DisplayHelper.gravityOffset supplies an offset for the current gravity, added
        // to the dp margins below.
        val offset = if (cfg.ignoreBars) Pair(0, 0) else DisplayHelper.gravityOffset(gravity)
        val offsetX = offset.first
        val offsetY = offset.second
        val textSize = dp(cfg.textSizeDp).toInt()
        val padding = dp(cfg.paddingDp).toInt()
        val outerPadding = dp(cfg.outerPaddingDp).toInt()
        val cornerRadius = dp(cfg.cornerRadiusDp).toInt()
        val startX = dp(cfg.marginHorizontalDp.toFloat()).toInt() + offsetX
        val startY = dp(cfg.marginVerticalDp.toFloat()).toInt() + offsetY
        // The configured icon size is used only when icons are shown and it exceeds 5 dp;
        // otherwise icons follow the text size plus 4 dp. Example: textSizeDp 12 at density 3
        // gives dp(16) = 48.5, sent as 48.
        val iconSizePx = if (cfg.showIcons && cfg.iconSizeDp > 5.0f) {
            dp(cfg.iconSizeDp)
        } else {
            dp(cfg.textSizeDp + 4.0f)
        }
        RendererBridge.setStyle(
            textSize, padding, outerPadding, cornerRadius, cfg.bgColor, cfg.textColor, gravity,
            startX, startY, iconSizePx.toInt(), cfg.layoutMode
        )
        return true
    }

    /**
     * A blank configured pattern follows the system 24-hour setting, giving "H:mm" or "h:mm a".
     * The formatter is rebuilt only when the resolved pattern changes, and any exception yields an
     * empty string.
     */
    fun formattedTime(): String {
        return try {
            var pattern = config.timeFormat
            val is24HourFormat = DateFormat.is24HourFormat(FakeContext.instance)
            if (pattern.isBlank()) {
                pattern = if (is24HourFormat) "H:mm" else "h:mm a"
            }
            if (lastTimePattern != pattern) {
                timeFormatter = SimpleDateFormat(pattern, Locale.getDefault())
                lastTimePattern = pattern
            }
            timeFormatter!!.format(Date())
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Uses the ScreenSize dimensions; since startFpsOverlay releases the old surface first, this
     * rebuilds the overlay in place.
     */
    fun restartOverlay() {
        startFpsOverlay(ScreenSize.width, ScreenSize.height)
    }

    /**
     * Describes display 0 as physical width x height @ refresh rate, with the rate truncated: a
     * 59.94 Hz mode on a 1080x2400 panel gives "1080x2400@59Hz". It returns an empty string when
     * the display or service is unavailable.
     */
    fun displayResolution(): String {
        try {
            if (displayManager == null) {
                displayManager = FakeContext.instance.getSystemService("display") as DisplayManager
            }
            val manager = displayManager!!
            val display = manager.getDisplay(0)
            if (display != null) {
                val mode = display.mode
                return "${mode.physicalWidth}x${mode.physicalHeight}@${display.refreshRate.toInt()}Hz"
            }
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Same shape as storageText but fed from the ext-disk fields; an empty string hides the row
     * while no external total has been received.
     */
    fun extStorageText(): String {
        val total = extDiskTotalBytes
        val used = extDiskUsedBytes
        var free = 0L
        if (total <= 0L) {
            return ""
        }
        // Free space is clamped to 0 when the reported used bytes exceed the total.
        val diff = total - used
        if (diff >= 0L) {
            free = diff
        }
        val first: String
        val second: String
        when (config.storageDisplayMode) {
            "1" -> {
                first = formatBytes(free)
                second = formatBytes(total)
            }
            "2" -> return formatBytes(used)
            "3" -> return formatBytes(free)
            "4" -> return formatBytes(total)
            else -> {
                first = formatBytes(used)
                second = formatBytes(total)
            }
        }
        return "$first / $second"
    }

    /**
     * Cancels any pending retry, detaches the renderer and releases the surface; a no-op apart
     * from the cancel when no surface exists.
     */
    fun stopFpsOverlay() {
        fpsRetryJob?.cancel()
        fpsRetryJob = null
        val surface = overlaySurface
        if (surface != null) {
            RendererBridge.detachSurface()
            surface.release()
            overlaySurface = null
        }
    }

    /**
     * Formats internal disk usage according to storageDisplayMode: "1" free / total, "2" used, "3"
     * free, "4" total, anything else used / total. Example: total 64 GiB, used 48 GiB, mode "1"
     * gives "16.00GB / 64.00GB". A total of 0 or less gives an empty string, which hides the row.
     */
    fun storageText(): String {
        val total = diskTotalBytes
        val used = diskUsedBytes
        var free = 0L
        if (total <= 0L) {
            return ""
        }
        val diff = total - used
        if (diff >= 0L) {
            free = diff
        }
        val first: String
        val second: String
        when (config.storageDisplayMode) {
            "1" -> {
                first = formatBytes(free)
                second = formatBytes(total)
            }
            "2" -> return formatBytes(used)
            "3" -> return formatBytes(free)
            "4" -> return formatBytes(total)
            else -> {
                first = formatBytes(used)
                second = formatBytes(total)
            }
        }
        return "$first / $second"
    }

    /**
     * getAndSet makes only the first call after tracking started do the cleanup; later calls
     * return at once. It clears the foreground state, drops the storage services, unregisters the
     * listener through the same manager startTracking used for this SDK level, and cancels the
     * per-app jobs.
     */
    fun stopTracking() {
        if (trackingActive.getAndSet(false)) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 26) {
                RendererBridge.setState(2, 0)
            }
            foregroundTaskId = 0
            foregroundPackage = "Unknown"
            currentPackage = null
            cpuLoadUnavailable = true
            foregroundProcesses = emptyList<Any>()
            foregroundPid = 0
            storageStatsManager = null
            storageManager = null
            if (taskListenerRegistered) {
                runCatching {
                    if (sdk >= 29) {
                        activityTaskManager?.unregisterTaskStackListener(taskStackListener)
                    } else {
                        activityManager?.unregisterTaskStackListener(taskStackListener)
                    }
                }
                taskListenerRegistered = false
            }
            foregroundJob?.cancel()
            appUsageJob?.cancel()
            fps = 0.0f
            estimatedFps = 0.0f
        }
    }

    /**
     * Reads the cached-process limit from "dumpsys activity" output, matching the key in any case;
     * -1 when the key is absent or the command fails.
     */
    fun cachedProcessLimit(): Int = runCatching {
        val output = ShellHelper.run("dumpsys", "activity")
        val match = Regex("CUR_MAX_CACHED_PROCESSES=(\\d+)", RegexOption.IGNORE_CASE).find(output)
        match?.groupValues?.get(1)?.toIntOrNull() ?: -1
    }.getOrDefault(-1)

    /**
     * Builds memory text from /proc/meminfo kB values times 1024, using the same mode numbers as
     * storageText. Example: MemTotal 8,000,000 and MemAvailable 3,000,000 give "4.77GB / 7.63GB"
     * in the default mode. Missing keys count as 0, and a read failure gives an empty string.
     */
    fun memoryUsageText(): String = runCatching {
        val meminfo = File("/proc/meminfo").readText()
        val total = memTotalRegex.find(meminfo)?.groups?.get(1)?.value?.toLongOrNull() ?: 0L
        val available = memAvailRegex.find(meminfo)?.groups?.get(1)?.value?.toLongOrNull() ?: 0L
        val used = Math.max(0L, total - available)
        when (config.memoryDisplayMode) {
            "1" -> formatBytes(available * 1024L) + " / " + formatBytes(total * 1024L)
            "2" -> formatBytes(used * 1024L)
            "3" -> formatBytes(available * 1024L)
            "4" -> formatBytes(total * 1024L)
            else -> formatBytes(used * 1024L) + " / " + formatBytes(total * 1024L)
        }
    }.getOrDefault("")

    /**
     * Horizontal-layout icon lookup: tints with iconColor, keeps the bitmap's alpha scaling, and
     * caches by key. The whole cache is emptied when size or color changes; padding is not part of
     * the key.
     */
    fun horizontalIconBytes(bitmap: Bitmap?, key: String, size: Int, padding: Int): ByteArray? {
        if (bitmap == null) {
            return null
        }
        val color = config.iconColor
        if (size != horizontalIconCacheSize || color != horizontalIconCacheColor) {
            horizontalIconCache.clear()
            horizontalIconCacheSize = size
            horizontalIconCacheColor = color
        }
        return horizontalIconCache.getOrPut(key) { bitmapToRgba(tint(bitmap, color, false), size, padding) }
    }

    /**
     * Prefers the pushed weather bitmap, tinted with keepColors so only iconColor's alpha applies,
     * and rebuilds it on every call because it is not cached. Without one, it uses the built-in
     * icon through iconCache under "weather" with 12% padding.
     */
    fun weatherIconBytes(size: Int): ByteArray? {
        val padding = (size * 0.12f).toInt()
        val bitmap = weatherBitmap
        if (bitmap != null) {
            val color = config.iconColor
            return bitmapToRgba(tint(bitmap, color and 0xffffff or ((color ushr 24 and 0xff) shl 24), true), size, padding)
        }
        return iconBytes(OverlayIcons.icons["weather"], "weather", size, padding)
    }

    /**
     * Vertical-layout icon lookup with the same caching rules as horizontalIconBytes; padding
     * defaults to 0.
     */
    fun iconBytes(bitmap: Bitmap?, key: String, size: Int, padding: Int = 0): ByteArray? {
        if (bitmap == null) {
            return null
        }
        val color = config.iconColor
        if (size != iconCacheSize || color != iconCacheColor) {
            iconCache.clear()
            iconCacheSize = size
            iconCacheColor = color
        }
        return iconCache.getOrPut(key) { bitmapToRgba(tint(bitmap, color, false), size, padding) }
    }

    /**
     * Fetches both storage services on API 26 and above when either is missing; a service that
     * does not cast to the expected type is stored as null.
     */
    fun initStorageManagers() {
        if (Build.VERSION.SDK_INT >= 26 && (storageStatsManager == null || storageManager == null)) {
            val context = FakeContext.instance
            storageStatsManager = context.getSystemService("storagestats") as? StorageStatsManager
            storageManager = context.getSystemService("storage") as? StorageManager
        }
    }

    /**
     * Returns bitmap itself when nothing would change: a white, opaque color without keepColors,
     * or any opaque color with keepColors. Otherwise, on a mutable copy, it recolors every visible
     * pixel with the opaque color when keepColors is false, then scales all alpha by the color's
     * alpha. Example: 0x80FF0000 with keepColors false paints red and halves the alpha.
     */
    fun tint(bitmap: Bitmap, color: Int, keepColors: Boolean): Bitmap {
        val alpha = color ushr 24 and 0xff
        val opaqueColor = color or -0x1000000
        if (!keepColors && opaqueColor == -1 && alpha == 255 || keepColors && alpha == 255) {
            return bitmap
        }
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (!keepColors && opaqueColor != -1) {
            paint.colorFilter = PorterDuffColorFilter(opaqueColor, PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
            paint.colorFilter = null
        }
        if (alpha != 255) {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            paint.alpha = alpha
            canvas.drawRect(0.0f, 0.0f, result.width.toFloat(), result.height.toFloat(), paint)
        }
        return result
    }

    fun handleForegroundPackage(packageName: String) {
        // Coming back to a foreground app while keyguardLocked is set shows the surface again;
        // this runs even when tracking is off.
        if (keyguardLocked.get() && overlayRunning.get()) {
            Logger2.log("Keyguard unlocked \u2014 showing overlay", null)
            overlaySurface?.show()
            keyguardLocked.set(false)
        }
        // Switches per-app state to a new foreground package. Repeats for the current package are
        // ignored while either per-app job is still active; once both have finished, the same
        // package starts them again.
        if (trackingActive.get() && !packageName.equals("Unknown", ignoreCase = true)) {
            synchronized(this) {
                if (packageName == currentPackage) {
                    if (foregroundJob?.isActive == true) {
                        return
                    }
                    if (appUsageJob?.isActive == true) {
                        return
                    }
                }
                currentPackage = packageName
                appSampleCount = 0
                // The loader's cached icon for this package is dropped under the loader's own
                // lock, and appIconCache is cleared, so the next rows reload the app icon.
                synchronized(AppIconLoader) {
                    AppIconLoader.cache.remove(packageName)
                }
                appIconCache.clear()
                foregroundJob?.cancel()
                appUsageJob?.cancel()
                appStatsCache = null
                // "..." placeholders show in the rows until the new jobs fill in real values.
                appMemoryText = "..."
                appStorageText = "..."
                if (appStatsRequested.get() || overlayRunning.get()) {
                    appUsageJob = scope.launch { sampleAppUsage() }
                }
                // loadForegroundApp is launched on every switch, while usage sampling only starts
                // when app stats are requested or the overlay runs.
                foregroundJob = scope.launch { loadForegroundApp(packageName) }
            }
        }
    }

    /**
     * Installs a new OverlayConfig and decides whether the running overlay can be restyled in
     * place or must be rebuilt. initial selects the first-time path, which may also turn the
     * overlay on or off through setOverlayLevel.
     */
    fun applyConfig2(newConfig: OverlayConfig, initial: Boolean) {
        val oldGravity = config.windowGravity
        val oldLayoutMode = config.layoutMode
        config = newConfig
        rowsReady.set(true)
        // fpsOnlyMode holds only when FPS is visible, the label bit 0x8000 is clear and every
        // other stat, title and separator bit, including the artist and now-playing-app bits, is
        // clear.
        fpsOnlyMode = !isFpsHidden && (config.visibilityFlags and 0x8000L) == 0L && isResolutionHidden && isCpuLoadHidden
                && isCpuClockHidden && isCpuTempHidden && isGovernorHidden && isTimeHidden && isDateHidden && isMemoryHidden
                && isFreeStorageHidden && isExtStorageHidden && isConnTypeHidden && isConnDlHidden && isConnUlHidden
                && isVpnHidden && isAppStorageHidden && isAppStorageUsageHidden && isAppNameHidden && isIpPublicHidden
                && isIpLocalHidden && isIpVpnHidden && isDnsHidden && isGatewayHidden && isWifiSignalHidden
                && isAudioRouteHidden && isBgLimitHidden && isWeatherHidden && isNowPlayingHidden && isNowPlayingInfoHidden
                && (config.visibilityFlags and 0x10000000L) == 0L && (config.visibilityFlags and 0x20000000L) == 0L
        if (!initial) {
            val gravityChanged = newConfig.windowGravity != oldGravity
            val layoutChanged = newConfig.layoutMode != oldLayoutMode
            // A layout change resets every column width and the app icon cache, even while the
            // overlay is off, so widths measured in one layout do not carry into the other.
            if (layoutChanged) {
                fpsWidth = 3
                cpuLoadWidth = 0
                cpuTempWidth = 0
                cpuClockWidths.clear()
                downloadWidth = 0
                uploadWidth = 0
                wifiSignalWidth = 0
                appIconCache.clear()
                appIconCacheColor = 0
            }
            // Off, or running with neither gravity nor layout changed: only store the normalized
            // gravity, and if running, reapply the style and empty all three icon caches so new
            // colors or sizes take effect. Running with a gravity or layout change falls through
            // to a full restart.
            if (!gravityChanged && !layoutChanged || !overlayRunning.get()) {
                if (gravityChanged) {
                    gravity = normalizeGravity(newConfig.windowGravity)
                }
                if (overlayRunning.get()) {
                    synchronized(this) {
                        applyRendererStyle()
                    }
                    horizontalIconCache.clear()
                    iconCache.clear()
                    appIconCache.clear()
                    Logger2.debug("OverlayConfig updated: style applied in place")
                }
                return
            }
            gravity = normalizeGravity(newConfig.windowGravity)
            restartOverlay()
            Logger2.debug("OverlayConfig: gravity=" + newConfig.windowGravity + " layoutMode=" + newConfig.layoutMode + ", surfaces restarted")
            return
        }
        // First-time path while running: gravity is compared after normalization, so a raw value
        // that normalizes to the current gravity still counts as unchanged. Rows are refreshed on
        // both branches.
        if (overlayRunning.get()) {
            val newGravity = normalizeGravity(newConfig.windowGravity)
            if (newGravity == gravity && newConfig.layoutMode == oldLayoutMode) {
                synchronized(this) {
                    applyRendererStyle()
                }
                Logger2.debug("OverlayConfig initial: surface already running, style updated in place")
            } else {
                gravity = newGravity
                restartOverlay()
                Logger2.debug("OverlayConfig initial: gravity/horizontal changed, surfaces restarted")
            }
            refreshOverlayRows()
        } else {
            // When the overlay is off, windowGravity doubles as the level: 0 or less stops it, 1
            // starts it without changing gravity, and larger values start it with that gravity.
            setOverlayLevel(newConfig.windowGravity)
        }
        Logger2.debug("OverlayConfig applied. gravity=" + newConfig.windowGravity + " flags=" + newConfig.visibilityFlags + " layoutMode=" + newConfig.layoutMode)
    }

    /**
     * Starts following the foreground app: sets up the renderer once, registers the task stack
     * listener once, prepares storage services, then reads the focused task. Tracking is marked
     * active only when a task id is found.
     */
    fun startTracking() {
        if (!rendererInitialized && FakeContext.instance != null) {
            RendererBridge.setState(0, 0)
            RendererBridge.setCallback(rendererCallback)
            rendererInitialized = true
        }
        synchronized(this) {
            if (!taskListenerRegistered) {
                runCatching {
                    if (Build.VERSION.SDK_INT >= 29) {
                        activityTaskManager?.registerTaskStackListener(taskStackListener)
                    } else {
                        activityManager?.registerTaskStackListener(taskStackListener)
                    }
                }
                // The flag is set whether or not the registration call succeeded, since
                // runCatching swallows its failure.
                taskListenerRegistered = true
            }
        }
        initStorageManagers()
        val sdk = Build.VERSION.SDK_INT
        val focused: Pair<Int?, ComponentName?>
        // API 31 and above read the focused root task directly; older releases call getTasks by
        // reflection with the parameter list their SDK level uses, passing 1 as the first argument
        // and taking the first task returned. Any reflection or cast failure gives no task.
        if (sdk >= 31) {
            val info = activityTaskManager?.focusedRootTaskInfo
            focused = if (info != null) {
                Pair(info.taskId, info.topActivity ?: info.baseActivity)
            } else {
                Pair(null, null)
            }
        } else {
            val intType = Int::class.java
            val signature = if (sdk >= 28) {
                Pair(arrayOf<Class<*>>(intType), arrayOf<Any>(1))
            } else {
                Pair(arrayOf<Class<*>>(intType, intType), arrayOf<Any>(1, 0))
            }
            val types = signature.first
            val args = signature.second
            focused = try {
                val am = activityManager
                val method = am?.javaClass?.getMethod("getTasks", *types)
                val result = method?.invoke(am, *args)
                val tasks = result as? List<*>
                val info = tasks?.firstOrNull() as ActivityManager.RunningTaskInfo?
                if (info != null) {
                    Pair(info.id, info.topActivity ?: info.baseActivity)
                } else {
                    Pair(null, null)
                }
            } catch (e: Exception) {
                Pair(null, null)
            }
        }
        val taskId = focused.first
        val component = focused.second
        if (taskId != null) {
            foregroundTaskId = taskId
            val packageName = component?.packageName ?: "Unknown"
            foregroundPackage = packageName
            foregroundProcesses = if (packageName == "Unknown") emptyList<Any>()
                else ProcessListWrapper.getInstance().getProcessesForPackage(foregroundPackage)
            // trackingActive has to be set before handleForegroundPackage, which returns at once
            // while it is false.
            RendererBridge.setState(1, taskId)
            trackingActive.set(true)
            handleForegroundPackage(foregroundPackage)
        }
    }

    /**
     * Turns the overlay on for a positive level and off otherwise. Only levels above 1 are taken
     * as a gravity; turning off releases the surface and stops tracking if nothing else needs it.
     */
    fun setOverlayLevel(level: Int) {
        val running = overlayRunning
        if (level > 0) {
            running.set(true)
            if (level > 1) {
                gravity = normalizeGravity(level)
            }
            scope.launch(Dispatchers.Main) { onOverlayEnabled() }
            startTracking()
            return
        }
        running.set(false)
        stopFpsOverlay()
        stopIfIdle()
    }

    /**
     * Flips the overlay while tracking is active. Turning on records the time so
     * refreshOverlayRows waits 5 seconds before sending rows; turning off zeroes that time, so the
     * wait does not apply once it is next consulted.
     */
    fun toggleOverlay() {
        if (!trackingActive.get()) {
            return
        }
        if (overlayRunning.get()) {
            overlayRunning.set(false)
            rowsReady.set(false)
            lastShownTime = 0L
            stopFpsOverlay()
            return
        }
        overlayRunning.set(true)
        rowsReady.set(false)
        lastShownTime = System.currentTimeMillis()
        restartOverlay()
    }

    fun refreshOverlayRows() {
        // While rowsReady is false, rows are held back until 5 seconds after lastShownTime, then
        // the gate opens for good. With lastShownTime 0 the elapsed time is large, so the gate
        // opens at once.
        if (!rowsReady.get()) {
            if (System.currentTimeMillis() - lastShownTime < 5000L) {
                return
            }
            rowsReady.set(true)
        }
        // Layout 0 builds three parallel lists. Every visible branch adds exactly one label, one
        // value and one icon entry (null when there is none) so index i describes one row; the
        // list order follows statOrder.
        if (config.layoutMode == 0) {
            val labels = ArrayList<String>()
            val values = ArrayList<String>()
            val icons = ArrayList<ByteArray?>()
            val cfg = config
            // Bit 0x8000 turns labels on; without it, labelOrEmpty blanks every label and the
            // title rows are skipped.
            val showLabels = (cfg.visibilityFlags and 0x8000L) != 0L
            val order = if (cfg.statOrder.isBlank()) OverlayConfig.DEFAULT_STAT_ORDER else cfg.statOrder.split(",")
            val resolution = displayResolution()
            val load = cpuLoadPercent
            val clocks = cpuClocks
            // Loads of 99.95 and above print as "100%" because "%.1f%%" would round them to the
            // wider "100.0%"; 45.23 prints as "45.2%". The padded text is computed even when the
            // row is hidden.
            val loadText = if (cpuLoadUnavailable) ""
                else if (load >= 99.95) "100%"
                else String.format(Locale.getDefault(), "%.1f%%", load)
            val paddedLoad = padText(loadText, cpuLoadWidth, onWidth = { cpuLoadWidth = it })
            val cpuTemp = cpuTempText
            val time = formattedTime()
            val date = formattedDate()
            // Known type names map to the configured texts; an empty type asks the connectivity
            // service, whose raw name is shown, and any other value is shown as received.
            val connection = when (connectionType.trim().uppercase(Locale.ROOT)) {
                "MOBILE" -> cfg.mobileText
                "OFFLINE" -> cfg.offlineText
                "ETHERNET" -> cfg.ethernetText
                "WIFI" -> cfg.wifiText
                else -> if (connectionType.isEmpty()) connectionTypeName() else connectionType
            }
            val appMemory = appMemoryText
            val appStorage = appStorageText
            val appName = appLabel(foregroundPackage)
            // The weather row falls back to this text-based size when icons are off, since it
            // always gets an icon; all other icons use iconSize.
            val textIconSize = dp(cfg.textSizeDp + 4.0f).toInt()
            val iconSize = if (cfg.iconSizeDp > 5.0f) dp(cfg.iconSizeDp).toInt() else textIconSize
            val showIcons = cfg.showIcons
            for (key in order) {
                when (key) {
                    "title_cpu" -> if ((config.visibilityFlags and 0x8L) != 0L && showLabels) {
                        labels.add(cfg.titleCpuLabel)
                        values.add("")
                        icons.add(null)
                    }
                    "wifi_signal" -> if (!isWifiSignalHidden && wifiSignalDbm > -200) {
                        labels.add(labelOrEmpty(cfg.wifiSignalLabel, showLabels))
                        values.add(padText("$wifiSignalDbm dBm", wifiSignalWidth, onWidth = { wifiSignalWidth = it }))
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["wifi_signal"], "wsig", iconSize) else null)
                    }
                    "governor" -> if (!isGovernorHidden) {
                        var governor = governorText
                        if (governor.isEmpty()) {
                            governor = readCpuGovernor()
                        }
                        if (governor.isNotEmpty()) {
                            labels.add(labelOrEmpty(cfg.governorLabel, showLabels))
                            values.add(governor)
                            icons.add(if (showIcons) iconBytes(OverlayIcons.icons["cpu_gov"], "gov", iconSize) else null)
                        }
                    }
                    "ext_storage" -> if (!isExtStorageHidden) {
                        val text = extStorageText()
                        if (text.isNotEmpty()) {
                            labels.add(labelOrEmpty(cfg.extStorageLabel, showLabels))
                            values.add(text)
                            icons.add(if (showIcons) iconBytes(OverlayIcons.icons["ext_storage"], "exts", iconSize) else null)
                        }
                    }
                    "cpu_clock" -> if (!isCpuClockHidden) {
                        // One row per non-blank clock, numbered from 1 in the label format; the
                        // icon falls back to the generic CPU bitmap but is cached under the
                        // per-core key.
                        clocks.forEachIndexed { index, clock ->
                            val number = index + 1
                            if (clock.trim().isNotEmpty()) {
                                val iconKey = "cpu_$number"
                                labels.add(labelOrEmpty(String.format(Locale.getDefault(), cfg.cpuClockLabelFormat, number), showLabels))
                                values.add(padText(clock, cpuClockWidths[index] ?: 0, onWidth = { cpuClockWidths[index] = it }))
                                icons.add(if (showIcons) iconBytes(OverlayIcons.icons[iconKey] ?: OverlayIcons.icons["cpu"], iconKey, iconSize) else null)
                            }
                        }
                    }
                    "resolution" -> if (!isResolutionHidden) {
                        labels.add(labelOrEmpty(cfg.resolutionLabel, showLabels))
                        values.add(resolution)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["resolution"], "res", iconSize) else null)
                    }
                    "ip_public" -> if (!isIpPublicHidden && ipPublic.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.ipPublicLabel, showLabels))
                        values.add(ipPublic)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["ip_public"], "ippub", iconSize) else null)
                    }
                    "bg_process_limit" -> if (!isBgLimitHidden) {
                        val limit = processLimit
                        labels.add(labelOrEmpty(cfg.bgLimitLabel, showLabels))
                        // Uses the stored processLimit; a negative value shows the configured
                        // default text instead of a number.
                        values.add(if (limit < 0) cfg.bgLimitDefaultText else limit.toString())
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["bg_limit"], "bg", iconSize) else null)
                    }
                    "ip_vpn" -> if (!isIpVpnHidden && ipVpn.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.ipVpnLabel, showLabels))
                        values.add(ipVpn)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["ip_vpn"], "ipvpn", iconSize) else null)
                    }
                    "memory" -> if (!isMemoryHidden) {
                        var memory = memoryText
                        if (memory.isEmpty()) {
                            memory = memoryUsageText()
                        }
                        if (memory.isNotEmpty()) {
                            labels.add(labelOrEmpty(cfg.memoryLabel, showLabels))
                            values.add(memory)
                            icons.add(if (showIcons) iconBytes(OverlayIcons.icons["ram"], "ram", iconSize) else null)
                        }
                    }
                    "app_storage_usage" -> if (!isAppStorageUsageHidden && appStorage.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.appStorageLabel, showLabels))
                        values.add(appStorage)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["app_storage"], "asto", iconSize) else null)
                    }
                    "conn_type" -> if (!isConnTypeHidden && connection.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.connTypeLabel, showLabels))
                        values.add(connection)
                        if (showIcons) {
                            val icon = when (connectionType.trim().uppercase(Locale.ROOT)) {
                                "WIFI" -> OverlayIcons.icons["conn_wifi"] to "cwifi"
                                "ETHERNET" -> OverlayIcons.icons["conn_ethernet"] to "ceth"
                                "MOBILE" -> OverlayIcons.icons["conn_cellular"] to "ccell"
                                else -> OverlayIcons.icons["conn_offline"] to "coff"
                            }
                            icons.add(iconBytes(icon.first, icon.second, iconSize))
                        } else {
                            icons.add(null)
                        }
                    }
                    "gateway" -> if (!isGatewayHidden && gateway.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.gatewayLabel, showLabels))
                        values.add(gateway)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["gateway"], "gw", iconSize) else null)
                    }
                    "dns" -> if (!isDnsHidden && dnsServers.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.dnsLabel, showLabels))
                        // Comma-separated DNS servers are split onto separate lines in the
                        // vertical layout.
                        values.add(dnsServers.replace(",", "\n"))
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["dns"], "dns", iconSize) else null)
                    }
                    "fps" -> if (!isFpsHidden) {
                        labels.add(labelOrEmpty(cfg.fpsLabel, showLabels))
                        // A measured FPS takes precedence over the estimate; "0" appears when
                        // neither is positive. The value is centered only in fpsOnlyMode.
                        val fpsText = if (fps > 0.0f) fps.toInt().toString()
                            else if (estimatedFps > 0.0f) estimatedFps.toInt().toString()
                            else "0"
                        values.add(padText(fpsText, fpsWidth, fpsOnlyMode, { fpsWidth = it }))
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["fps"], "fps", iconSize) else null)
                    }
                    "vpn" -> if (!isVpnHidden) {
                        labels.add(labelOrEmpty(cfg.vpnLabel, showLabels))
                        values.add(if (vpnActive) cfg.vpnOnText else cfg.vpnOffText)
                        if (showIcons) {
                            val icon = if (vpnActive) {
                                OverlayIcons.icons["vpn_on"] to "von"
                            } else {
                                OverlayIcons.icons["vpn_off"] to "voff"
                            }
                            icons.add(iconBytes(icon.first, icon.second, iconSize))
                        } else {
                            icons.add(null)
                        }
                    }
                    "date" -> if (!isDateHidden) {
                        labels.add(labelOrEmpty(cfg.dateLabel, showLabels))
                        values.add(date)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["date"], "date", iconSize) else null)
                    }
                    "sep1" -> if ((config.visibilityFlags and 0x200000L) != 0L) {
                        labels.add(labelOrEmpty(" ", showLabels))
                        values.add("\u00a0")
                        icons.add(null)
                    }
                    "sep2" -> if ((config.visibilityFlags and 0x400000L) != 0L) {
                        labels.add(labelOrEmpty(" ", showLabels))
                        values.add("\u00a0")
                        icons.add(null)
                    }
                    "sep3" -> if ((config.visibilityFlags and 0x2000000000L) != 0L) {
                        labels.add(labelOrEmpty(" ", showLabels))
                        values.add("\u00a0")
                        icons.add(null)
                    }
                    "time" -> if (!isTimeHidden) {
                        labels.add(labelOrEmpty(cfg.timeLabel, showLabels))
                        values.add(time)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["time"], "time", iconSize) else null)
                    }
                    "cpu_load" -> if (!isCpuLoadHidden && loadText.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.cpuLoadLabel, showLabels))
                        values.add(paddedLoad)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["cpu"], "cpu", iconSize) else null)
                    }
                    "cpu_temp" -> if (!isCpuTempHidden && cpuTemp.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.cpuTempLabel, showLabels))
                        // Fahrenheit is shown only when the stored text parses as a number: "45.0"
                        // becomes "113.0°F"; otherwise the Celsius text is shown unchanged.
                        val tempText = if (config.useFahrenheit) {
                            val celsius = cpuTemp.toDoubleOrNull()
                            if (celsius != null) {
                                String.format(Locale.getDefault(), "%.1f\u00b0F", celsius * 9 / 5 + 32)
                            } else {
                                String.format(Locale.getDefault(), "%s\u00b0C", cpuTemp)
                            }
                        } else {
                            String.format(Locale.getDefault(), "%s\u00b0C", cpuTemp)
                        }
                        values.add(padText(tempText, cpuTempWidth, onWidth = { cpuTempWidth = it }))
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["cpu_temp"], "cput", iconSize) else null)
                    }
                    "audio_route" -> if (!isAudioRouteHidden && audioRoute.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.audioRouteLabel, showLabels))
                        values.add(audioRoute)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["audio_route"], "aroute", iconSize) else null)
                    }
                    "title_other" -> if ((config.visibilityFlags and 0x100L) != 0L && showLabels) {
                        labels.add(cfg.titleOtherLabel)
                        values.add("")
                        icons.add(null)
                    }
                    "title_video" -> if ((config.visibilityFlags and 0x1L) != 0L && showLabels) {
                        labels.add(cfg.titleVideoLabel)
                        values.add("")
                        icons.add(null)
                    }
                    "now_playing_app" -> {
                        // Here the app icon uses alpha 255, so tint leaves its own colors intact.
                        val playing = playbackState == 3 || playbackState == 2
                        if ((config.visibilityFlags and 0x20000000L) != 0L && playing) {
                            labels.add(labelOrEmpty(cfg.nowPlayingAppLabel, showLabels))
                            values.add(appLabel(nowPlayingPackage))
                            icons.add(if (showIcons) appIconBytes(nowPlayingPackage, iconSize, 255) else null)
                        }
                    }
                    "conn_dl" -> if (!isConnDlHidden && downloadSpeed.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.downloadLabel, showLabels))
                        values.add(padText(downloadSpeed, downloadWidth, onWidth = { downloadWidth = it }, alignDecimal = true))
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["download"], "dl", iconSize) else null)
                    }
                    "conn_ul" -> if (!isConnUlHidden && uploadSpeed.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.uploadLabel, showLabels))
                        values.add(padText(uploadSpeed, uploadWidth, onWidth = { uploadWidth = it }, alignDecimal = true))
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["upload"], "ul", iconSize) else null)
                    }
                    "now_playing" -> {
                        val playing = playbackState == 3 || playbackState == 2
                        if (!isNowPlayingHidden && playing) {
                            labels.add(labelOrEmpty(cfg.nowPlayingLabel, showLabels))
                            // Live media shows liveText; otherwise "position / duration", the
                            // duration alone, or nothing. Example: state 3, "1:02" and "3:45" give
                            // playingText followed by "1:02 / 3:45".
                            val progress = if (mediaIsLive) {
                                cfg.liveText
                            } else if (mediaPosition.isNotEmpty() && mediaDuration.isNotEmpty()) {
                                "$mediaPosition / $mediaDuration"
                            } else if (mediaDuration.isNotEmpty()) {
                                mediaDuration
                            } else {
                                ""
                            }
                            var status = if (playbackState == 3) cfg.playingText else cfg.pausedText
                            if (progress.isNotEmpty()) {
                                status = "$status $progress"
                            }
                            values.add(status)
                            if (showIcons) {
                                val bitmap = if (playbackState == 3) OverlayIcons.icons["playing"] else OverlayIcons.icons["paused"]
                                icons.add(iconBytes(bitmap, if (playbackState == 3) "nplay_on" else "nplay_off", iconSize, 0))
                            } else {
                                icons.add(null)
                            }
                        }
                    }
                    "now_playing_info" -> {
                        val playing = playbackState == 3 || playbackState == 2
                        if (!isNowPlayingInfoHidden && playing) {
                            val title = nowPlayingTitle
                            if (title != null && !title.isBlank()) {
                                labels.add(labelOrEmpty(cfg.nowPlayingInfoLabel, showLabels))
                                values.add(nowPlayingTitle!!)
                                icons.add(if (showIcons) iconBytes(OverlayIcons.icons["movie_info"], "minfo", iconSize, 0) else null)
                            }
                        }
                    }
                    "app_storage" -> if (!isAppStorageHidden && appMemory.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.appMemoryLabel, showLabels))
                        values.add(appMemory)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["app_mem"], "amem", iconSize, 0) else null)
                    }
                    "app_name" -> if (!isAppNameHidden) {
                        labels.add(labelOrEmpty(cfg.appNameLabel, showLabels))
                        values.add(appName)
                        icons.add(if (showIcons) appIconBytes(foregroundPackage, iconSize, 255) else null)
                    }
                    "weather" -> if (!isWeatherHidden && weatherTemp.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.weatherLabel, showLabels))
                        values.add(weatherTemp)
                        icons.add(weatherIconBytes(if (showIcons) iconSize else textIconSize))
                    }
                    "title_connectivity" -> if ((config.visibilityFlags and 0x20000000000L) != 0L && showLabels) {
                        labels.add(cfg.titleConnectivityLabel)
                        values.add("")
                        icons.add(null)
                    }
                    "free_storage" -> if (!isFreeStorageHidden) {
                        val text = storageText()
                        if (text.isNotEmpty()) {
                            labels.add(labelOrEmpty(cfg.freeStorageLabel, showLabels))
                            values.add(text)
                            icons.add(if (showIcons) iconBytes(OverlayIcons.icons["storage"], "stor", iconSize, 0) else null)
                        }
                    }
                    "now_playing_artist" -> {
                        val playing = playbackState == 3 || playbackState == 2
                        if ((config.visibilityFlags and 0x10000000L) != 0L && playing) {
                            val artist = nowPlayingArtist
                            if (artist != null && !artist.isBlank()) {
                                labels.add(labelOrEmpty(cfg.nowPlayingArtistLabel, showLabels))
                                values.add(nowPlayingArtist!!)
                                icons.add(if (showIcons) iconBytes(OverlayIcons.icons["artist"], "art", iconSize, 0) else null)
                            }
                        }
                    }
                    "ip_local" -> if (!isIpLocalHidden && ipLocal.isNotEmpty()) {
                        labels.add(labelOrEmpty(cfg.ipLocalLabel, showLabels))
                        values.add(ipLocal)
                        icons.add(if (showIcons) iconBytes(OverlayIcons.icons["ip_local"], "iploc", iconSize, 0) else null)
                    }
                }
            }
            // Rows are sent even when every list is empty.
            RendererBridge.updateRows(labels.toTypedArray(), values.toTypedArray(), icons.toTypedArray())
            return
        }
        refreshHorizontalRows()
    }

    /**
     * Builds one text and icon pair per visible stat for non-zero layout modes, in statOrder.
     * Title and separator keys are not handled here, DNS keeps its commas, and VPN shows the
     * literal "VPN" with an on or off icon.
     */
    fun refreshHorizontalRows() {
        val items = ArrayList<HorizontalItem>()
        val cfg = config
        val textIconSize = dp(cfg.textSizeDp + 4.0f).toInt()
        val iconSize = if (cfg.iconSizeDp > 5.0f) dp(cfg.iconSizeDp).toInt() else textIconSize
        val showIcons = cfg.showIcons
        val order = if (cfg.statOrder.isBlank()) OverlayConfig.DEFAULT_STAT_ORDER else cfg.statOrder.split(",")
        for (key in order) {
            when (key) {
                "wifi_signal" -> if (!isWifiSignalHidden && wifiSignalDbm > -200) {
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["wifi_signal"], "wsig", iconSize, 0) else null
                    val text = padText("$wifiSignalDbm dBm", wifiSignalWidth, onWidth = { wifiSignalWidth = it })
                    items.add(HorizontalItem(text, icon))
                }
                "governor" -> if (!isGovernorHidden) {
                    var text = governorText
                    if (text.isEmpty()) {
                        text = readCpuGovernor()
                    }
                    if (text.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["cpu_gov"], "gov", iconSize, 0) else null
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "ext_storage" -> if (!isExtStorageHidden) {
                    val text = extStorageText()
                    if (text.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["ext_storage"], "exts", iconSize, 0) else null
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "cpu_clock" -> if (!isCpuClockHidden) {
                    cpuClocks.forEachIndexed { index, clock ->
                        if (clock.trim().isNotEmpty()) {
                            val iconKey = "cpu_${index + 1}"
                            val text = padText(clock, cpuClockWidths[index] ?: 0, onWidth = { cpuClockWidths[index] = it })
                            val icon = if (showIcons) {
                                horizontalIconBytes(OverlayIcons.icons[iconKey] ?: OverlayIcons.icons["cpu"], iconKey, iconSize, 0)
                            } else {
                                null
                            }
                            items.add(HorizontalItem(text, icon))
                        }
                    }
                }
                "resolution" -> if (!isResolutionHidden) {
                    val text = displayResolution()
                    if (text.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["resolution"], "res", iconSize, 0) else null
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "ip_public" -> if (!isIpPublicHidden && ipPublic.isNotEmpty()) {
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["ip_public"], "ippub", iconSize, 0) else null
                    items.add(HorizontalItem(ipPublic, icon))
                }
                "bg_process_limit" -> if (!isBgLimitHidden) {
                    // Queries the live limit on every refresh, falling back to the dumpsys parse
                    // when the activity manager is missing or the call throws; a negative result
                    // hides the row.
                    val limit = try {
                        val am = activityManager
                        if (am != null) am.getProcessLimit() else cachedProcessLimit()
                    } catch (e: Exception) {
                        cachedProcessLimit()
                    }
                    if (limit >= 0) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["bg_limit"], "bg", iconSize, 0) else null
                        items.add(HorizontalItem(limit.toString(), icon))
                    }
                }
                "ip_vpn" -> if (!isIpVpnHidden && ipVpn.isNotEmpty()) {
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["ip_vpn"], "ipvpn", iconSize, 0) else null
                    items.add(HorizontalItem(ipVpn, icon))
                }
                "memory" -> if (!isMemoryHidden) {
                    var text = memoryText
                    if (text.isEmpty()) {
                        text = memoryUsageText()
                    }
                    if (text.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["ram"], "ram", iconSize, 0) else null
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "app_storage_usage" -> if (!isAppStorageUsageHidden) {
                    val text = appStorageText
                    if (text.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["app_storage"], "asto", iconSize, 0) else null
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "conn_type" -> if (!isConnTypeHidden) {
                    val type = connectionType.trim().uppercase(Locale.ROOT)
                    val iconSource = when (type) {
                        "WIFI" -> Pair(OverlayIcons.icons["conn_wifi"], "cwifi")
                        "ETHERNET" -> Pair(OverlayIcons.icons["conn_ethernet"], "ceth")
                        "MOBILE" -> Pair(OverlayIcons.icons["conn_cellular"], "ccell")
                        else -> Pair(OverlayIcons.icons["conn_offline"], "coff")
                    }
                    // Matches on the trimmed upper-case type; an unknown non-empty type is shown
                    // in that upper-case form, and an empty one asks the connectivity service.
                    val text = when (type) {
                        "MOBILE" -> cfg.mobileText
                        "OFFLINE" -> cfg.offlineText
                        "ETHERNET" -> cfg.ethernetText
                        "WIFI" -> cfg.wifiText
                        else -> if (type.isEmpty()) connectionTypeName() else type
                    }
                    if (text.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(iconSource.first, iconSource.second, iconSize, 0) else null
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "gateway" -> if (!isGatewayHidden && gateway.isNotEmpty()) {
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["gateway"], "gw", iconSize, 0) else null
                    items.add(HorizontalItem(gateway, icon))
                }
                "dns" -> if (!isDnsHidden && dnsServers.isNotEmpty()) {
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["dns"], "dns", iconSize, 0) else null
                    items.add(HorizontalItem(dnsServers, icon))
                }
                "fps" -> if (!isFpsHidden) {
                    val fpsText = if (fps > 0.0f) fps.toInt().toString()
                        else if (estimatedFps > 0.0f) estimatedFps.toInt().toString()
                        else "0"
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["fps"], "fps", iconSize, 0) else null
                    // Centered padding applies only in layout mode 1.
                    val text = padText(fpsText, fpsWidth, config.layoutMode == 1, { fpsWidth = it })
                    items.add(HorizontalItem(text, icon))
                }
                "vpn" -> if (!isVpnHidden) {
                    val iconSource = if (vpnActive) {
                        Pair(OverlayIcons.icons["vpn_on"], "von")
                    } else {
                        Pair(OverlayIcons.icons["vpn_off"], "voff")
                    }
                    val icon = if (showIcons) horizontalIconBytes(iconSource.first, iconSource.second, iconSize, 0) else null
                    items.add(HorizontalItem("VPN", icon))
                }
                "date" -> if (!isDateHidden) {
                    val text = formattedDate()
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["date"], "date", iconSize, 0) else null
                    items.add(HorizontalItem(text, icon))
                }
                "time" -> if (!isTimeHidden) {
                    val text = formattedTime()
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["time"], "time", iconSize, 0) else null
                    items.add(HorizontalItem(text, icon))
                }
                "cpu_load" -> if (!isCpuLoadHidden) {
                    val load = cpuLoadPercent
                    var loadText = ""
                    if (!cpuLoadUnavailable) {
                        loadText = if (load >= 99.95) "100%" else String.format(Locale.getDefault(), "%.1f%%", load)
                    }
                    if (loadText.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["cpu"], "cpu", iconSize, 0) else null
                        val text = padText(loadText, cpuLoadWidth, onWidth = { cpuLoadWidth = it })
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "cpu_temp" -> if (!isCpuTempHidden) {
                    val temp = cpuTempText
                    if (temp.isNotEmpty()) {
                        val tempText = if (config.useFahrenheit) {
                            val celsius = temp.toDoubleOrNull()
                            if (celsius != null) {
                                String.format(Locale.getDefault(), "%.1f\u00b0F", celsius * 9 / 5 + 32)
                            } else {
                                temp + "\u00b0C"
                            }
                        } else {
                            temp + "\u00b0C"
                        }
                        val icon = if (showIcons) {
                            // The only horizontal icon with padding, 12% of the icon size; its
                            // "cput" key must keep that padding because padding is not part of the
                            // cache key.
                            horizontalIconBytes(OverlayIcons.icons["cpu_temp"], "cput", iconSize, (iconSize * 0.12f).toInt())
                        } else {
                            null
                        }
                        val text = padText(tempText, cpuTempWidth, onWidth = { cpuTempWidth = it })
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "audio_route" -> if (!isAudioRouteHidden && audioRoute.isNotEmpty()) {
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["audio_route"], "aroute", iconSize, 0) else null
                    items.add(HorizontalItem(audioRoute, icon))
                }
                "now_playing_app" -> if ((cfg.visibilityFlags and 0x20000000L) != 0L && (playbackState == 3 || playbackState == 2)) {
                    // No alpha is passed, so the app icon takes its alpha from iconColor.
                    val icon = if (showIcons) appIconBytes(nowPlayingPackage, iconSize) else null
                    val text = appLabel(nowPlayingPackage)
                    items.add(HorizontalItem(text, icon))
                }
                "conn_dl" -> if (!isConnDlHidden && downloadSpeed.isNotEmpty()) {
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["download"], "dl", iconSize, 0) else null
                    val text = padText(downloadSpeed, downloadWidth, onWidth = { downloadWidth = it }, alignDecimal = true)
                    items.add(HorizontalItem(text, icon))
                }
                "conn_ul" -> if (!isConnUlHidden && uploadSpeed.isNotEmpty()) {
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["upload"], "ul", iconSize, 0) else null
                    val text = padText(uploadSpeed, uploadWidth, onWidth = { uploadWidth = it }, alignDecimal = true)
                    items.add(HorizontalItem(text, icon))
                }
                "now_playing" -> if (!isNowPlayingHidden && (playbackState == 3 || playbackState == 2)) {
                    val bitmap = if (playbackState == 3) OverlayIcons.icons["playing"] else OverlayIcons.icons["paused"]
                    var status = if (playbackState == 3) cfg.playingText else cfg.pausedText
                    var progress = ""
                    if (mediaIsLive) {
                        progress = cfg.liveText
                    } else if (mediaPosition.isNotEmpty() && mediaDuration.isNotEmpty()) {
                        progress = "$mediaPosition / $mediaDuration"
                    } else if (mediaDuration.isNotEmpty()) {
                        progress = mediaDuration
                    }
                    if (progress.isNotEmpty()) {
                        status = "$status $progress"
                    }
                    val iconKey = if (playbackState == 3) "nplay_on" else "nplay_off"
                    val icon = if (showIcons) horizontalIconBytes(bitmap, iconKey, iconSize, 0) else null
                    items.add(HorizontalItem(status, icon))
                }
                "now_playing_info" -> if (!isNowPlayingInfoHidden && (playbackState == 3 || playbackState == 2)) {
                    val title = nowPlayingTitle
                    if (title != null && title.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["movie_info"], "minfo", iconSize, 0) else null
                        items.add(HorizontalItem(nowPlayingTitle!!, icon))
                    }
                }
                "app_storage" -> if (!isAppStorageHidden) {
                    val text = appMemoryText
                    if (text.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["app_mem"], "amem", iconSize, 0) else null
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "app_name" -> if (!isAppNameHidden) {
                    val packageName = foregroundPackage
                    val text = appLabel(packageName)
                    if (text.isNotEmpty()) {
                        val icon = if (showIcons) appIconBytes(packageName, iconSize) else null
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "weather" -> if (!isWeatherHidden && weatherTemp.isNotEmpty()) {
                    val icon = weatherIconBytes(if (cfg.showIcons) iconSize else textIconSize)
                    items.add(HorizontalItem(weatherTemp, icon))
                }
                "free_storage" -> if (!isFreeStorageHidden) {
                    val text = storageText()
                    if (text.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["storage"], "stor", iconSize, 0) else null
                        items.add(HorizontalItem(text, icon))
                    }
                }
                "now_playing_artist" -> if ((cfg.visibilityFlags and 0x10000000L) != 0L && (playbackState == 3 || playbackState == 2)) {
                    val artist = nowPlayingArtist
                    if (artist != null && artist.isNotEmpty()) {
                        val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["artist"], "art", iconSize, 0) else null
                        items.add(HorizontalItem(nowPlayingArtist!!, icon))
                    }
                }
                "ip_local" -> if (!isIpLocalHidden && ipLocal.isNotEmpty()) {
                    val icon = if (showIcons) horizontalIconBytes(OverlayIcons.icons["ip_local"], "iploc", iconSize, 0) else null
                    items.add(HorizontalItem(ipLocal, icon))
                }
            }
        }
        // Nothing is sent when no stat is visible.
        if (items.isEmpty()) {
            return
        }
        val icons = items.map { it.icon }.toTypedArray()
        val texts = items.map { it.text }.toTypedArray()
        RendererBridge.updateHorizontalRows(icons, texts)
    }
}
