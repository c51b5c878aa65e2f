/*
 * Shows live system statistics in an overlay window, in one of two presentations chosen by
 * layout_mode_key: a flow of pill rows (modes 1 and 2, where 2 stretches the flow into a
 * full-width bar) or a vertical table with an optional label column. SystemInfoProvider delivers
 * JSON arrays to onJsonArray, which copies each id's value into a field and posts refreshOverlay
 * to the main looper. refreshOverlay turns those fields, the hide flags and stat_order_key into
 * rows. Preference changes go through onSharedPreferenceChanged, which updates flags and styles
 * and clears caches so the next refresh rebuilds the views. Row views are reused through keyed
 * caches and are re-added to their parent only when the ordered key list changes.
 */
package app.overlay

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import app.parcel.assets.OverlayConfig
import dev.talbera.meldalin.ui.overlay.FlowLayout
import dev.talbera.meldalin.util.JsonArrayCallback
import dev.talbera.meldalin.util.SystemInfoProvider
import app.server.InputServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import metrics.OverlayMetrics
import monitor.ProcessMonitor
import org.json.JSONArray
import androidx.preference.PreferenceManager as PackageLoggers
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

/**
 * Acts as its own preference listener, as a CoroutineScope on Dispatchers.IO whose SupervisorJob
 * is cancelled on detach, and as the JsonArrayCallback that SystemInfoProvider feeds with data.
 */
class InfoOverlayView(context: Context) : FrameLayout(context),
    SharedPreferences.OnSharedPreferenceChangeListener, CoroutineScope, JsonArrayCallback {

    /**
     * Assigned in onAttachedToWindow. While it is null, updateWindowFlags returns without doing
     * anything.
     */
    var windowManager: WindowManager? = null

    /**
     * Only the values 1 and 2 select the flow presentation, with 2 adding the bar. Every other
     * value, including unparsable preferences that fall back to 0, selects the table.
     */
    var activeLayoutMode = 0
    /**
     * isBarMode implies isFlowMode, so code that checks isBarMode can assume flowLayout was
     * inflated.
     */
    private val isFlowMode get() = activeLayoutMode in 1..2
    private val isBarMode get() = activeLayoutMode == 2

    /**
     * Views may only be touched on the main thread, so onJsonArray does not refresh directly. It
     * posts updateData through this handler, and onDetachedFromWindow removes any pending posts.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val job = SupervisorJob()
    /**
     * The job is cancelled in onDetachedFromWindow, which ends anything started in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + job
    /**
     * Used only for width measurement through OverlayMetrics, never for drawing. applyTextPaint
     * sets its size and typeface again only after paintDirty has been set.
     */
    private val textPaint = Paint()

    /**
     * Flow-mode pill rows keyed by stat key (for example "fps" or "cpu_clock_3"). buildOrUpdateRow
     * reuses an entry in place, and removing an entry forces createStatRow to build a new row.
     */
    private val itemCache = LinkedHashMap<String, LinearLayout>()
    /**
     * The value TextView of each cached flow row, which is always the last child of the row, so a
     * refresh can change the text without searching the row.
     */
    private val textCache = LinkedHashMap<String, TextView>()
    /**
     * Despite the name, this holds the icon source last put into each flow row, keyed by stat key.
     * It stores a resource id for resource icons and System.identityHashCode for Drawable icons.
     * applyTextSettings clears it when the icon colour changes.
     */
    private val iconColorCache = LinkedHashMap<String, Int>()
    /**
     * Numbered core icons built by getCoreIcon, keyed by the 1-based number drawn on them. Nothing
     * in this class clears this cache.
     */
    private val iconDrawableCache = LinkedHashMap<Int, Drawable>()

    /**
     * Table-mode rows keyed "vrow_<index>", so a row object belongs to a position in the table,
     * not to a stat.
     */
    private val rowViews = LinkedHashMap<String, RowViews>()

    /**
     * Raw byte counts from the collector. A total of zero means no reading, and the formatted
     * getters then return an empty string, which hides the row.
     */
    var diskUsedBytes = 0L
    var diskTotalBytes = 0L
    var extDiskUsedBytes = 0L
    var extDiskTotalBytes = 0L
    var systemMemoryUsedKb = 0L
    var systemMemoryTotalKb = 0L

    /**
     * Builds the storage text from storageDisplayMode: 1 is free/total, 2 is used, 3 is free, 4 is
     * total, and anything else is used/total. For example, with 64 GiB total and 16 GiB used, mode
     * 0 gives "16.00GB / 64.00GB" and mode 1 gives "48.00GB / 64.00GB".
     */
    private val freeStorageFormatted: String
        get() {
            if (diskTotalBytes == 0L) return ""
            // Clamped at zero so that a used value larger than the total never produces a negative
            // free size.
            val free = (diskTotalBytes - diskUsedBytes).coerceAtLeast(0L)
            return when (storageDisplayMode) {
                1 -> "${formatBytes(free)} / ${formatBytes(diskTotalBytes)}"
                2 -> formatBytes(diskUsedBytes)
                3 -> formatBytes(free)
                4 -> formatBytes(diskTotalBytes)
                else -> "${formatBytes(diskUsedBytes)} / ${formatBytes(diskTotalBytes)}"
            }
        }
    private val extStorageFormatted: String
        get() {
            if (extDiskTotalBytes == 0L) return ""
            val free = (extDiskTotalBytes - extDiskUsedBytes).coerceAtLeast(0L)
            return when (storageDisplayMode) {
                1 -> "${formatBytes(free)} / ${formatBytes(extDiskTotalBytes)}"
                2 -> formatBytes(extDiskUsedBytes)
                3 -> formatBytes(free)
                4 -> formatBytes(extDiskTotalBytes)
                else -> "${formatBytes(extDiskUsedBytes)} / ${formatBytes(extDiskTotalBytes)}"
            }
        }
    /**
     * Follows the same mode table as storage, but the inputs are in kilobytes and are multiplied
     * by 1024 first. For example, 2097152 KB used gives "2.00GB". The text is empty only when both
     * the used and total readings are zero.
     */
    private val formattedMemory: String
        get() {
            if (systemMemoryUsedKb == 0L && systemMemoryTotalKb == 0L) return ""
            val used = systemMemoryUsedKb * 1024L
            val total = systemMemoryTotalKb * 1024L
            val free = (total - used).coerceAtLeast(0L)
            return when (memoryDisplayMode) {
                1 -> "${formatBytes(free)} / ${formatBytes(total)}"
                2 -> formatBytes(used)
                3 -> formatBytes(free)
                4 -> formatBytes(total)
                else -> "${formatBytes(used)} / ${formatBytes(total)}"
            }
        }
    /**
     * Each label getter picks one of three string resources from its display mode: modes 1 and 3
     * share one, 4 has its own, and all other modes use the third. This keeps the label in step
     * with the formatted value beside it.
     */
    private val memoryLabel: String get() = context.getString(when (memoryDisplayMode) { 1, 3 -> 2132083927; 4 -> 2132083928; else -> 2132083929 })
    private val storageLabel: String get() = context.getString(when (storageDisplayMode) { 1, 3 -> 2132084435; 4 -> 2132084436; else -> 2132084437 })
    private val extStorageLabel: String get() = context.getString(when (storageDisplayMode) { 1, 3 -> 2132083328; 4 -> 2132083329; else -> 2132083330 })

    /**
     * True when the frame rate is the only visible item and the label column is hidden. In that
     * case table text is centred. updateFpsOnlyCached recomputes it after every preference change.
     */
    var fpsOnlyCached = false
    private var nowPlayingTitle: String? = null
    private var nowPlayingArtist: String? = null
    private var nowPlayingMode: Int = 0

    /**
     * Last non-empty media values and counters of how many refreshes they have been reused for.
     * Only refreshOverlay reads and writes them.
     */
    private var cachedTitle: String? = null
    private var cachedArtist: String? = null
    private var titleRepeatCount = 0
    private var artistRepeatCount = 0
    private var modeRepeatCount = 0
    private var lastMode = 0

    /**
     * Per-core clock values separated by newlines, so line N belongs to core N. Per-core ids in
     * onJsonArray write into single lines of it.
     */
    var cpuUsageCores = ""
    var cpuUsageTotal = ""
    var frameRate = "0"
    var cpuTemp = ""
    private var connDownloadRate = ""
    private var connUploadRate = ""
    var cpuGovernorValue = ""
    var displayResolution = ""
    var displayRefreshRate = ""
    var appMemoryUsage = ""
    var appStorageUsage = ""
    var appName = ""
    var appPackage = ""
    var mediaAppPackage = ""
    var mediaAppName = ""
    var localTime = ""
    var localDate = ""
    private var weatherTemp = ""
    var publicIp = ""
    var vpnIp = ""
    var localIp = ""
    var dnsInfo = ""
    /**
     * A value of -1 is shown as a localized placeholder string. refreshOverlay and createItem show
     * the row for any value of -1 or more.
     */
    var activeProcessCount: Int = -1
    var gatewayInfo = ""
    var audioRoute = ""
    /**
     * -200 means no reading. Rows for the Wi-Fi signal appear only for values above it, and
     * onJsonArray resets to -200 when a value cannot be parsed.
     */
    var wifiSignal = -200
    private var weatherIcon: BitmapDrawable? = null
    var mediaAppIcon: Drawable? = null
    var appIcon: Drawable? = null
    private var iconColor = Color.WHITE

    /**
     * Cached copies of string preferences in dp units. They are read in init and refreshed in
     * onSharedPreferenceChanged. An icon size above 5 overrides the size derived from the text
     * size.
     */
    private var textPadding = 12
    private var marginWidth = 14.0f
    private var marginBoth = 0.0f
    private var iconSizeDp = 5.0f
    /**
     * Gravity bits for the overlay content. updateWindowPosition applies them to the container or
     * the flow layout, and the margin and padding helpers mask out the horizontal and vertical
     * parts.
     */
    var windowPosition = Gravity.TOP or Gravity.END
    var memoryDisplayMode = 0
    var storageDisplayMode = 0
    /**
     * The key lists that were last added to the table and to the flow layout. A refresh re-adds
     * child views only when its new list differs, so emptying a list forces a re-add on the next
     * refresh.
     */
    private var lastRowKeys: List<String> = emptyList()
    private var lastKeys: List<String> = emptyList()
    /**
     * Set whenever text size or font may have changed. applyTextPaint skips all work while it is
     * false.
     */
    private var paintDirty = true

    private lateinit var overlayTextView: TextView
    private lateinit var verticalTable: TableLayout
    private lateinit var flowLayout: FlowLayout

    /**
     * One shared Runnable instance, so every post from onJsonArray refers to the same object, and
     * removeCallbacksAndMessages(null) on detach drops all of them.
     */
    private val updateData: Runnable by lazy { Runnable { refreshOverlay() } }

    /**
     * The default shared preferences. Most style values are read from here at the moment they are
     * used rather than from cached fields.
     */
    private val prefs = PackageLoggers.getDefaultSharedPreferences(context)
    private lateinit var collector: SystemInfoProvider

    /**
     * Every dp-to-pixel conversion in this class goes through this value. A positive
     * InputServer.densityOverride replaces the display density, while zero or a negative value
     * falls back to it.
     */
    private val effectiveDensity: Float
        get() = InputServer.densityOverride().takeIf { it > 0f } ?: resources.displayMetrics.density

    /**
     * Per-item visibility flags. init and the info_overlay_configuration handler derive them from
     * bits of one long preference, and individual boolean keys in onSharedPreferenceChanged can
     * also set them.
     */
    var hideLeftOverlay = false; var hideIcons = false; var hideSep1 = false; var hideSep2 = false
    var hideSep3 = false
    var hideConnectivityTitle = false
    var hideVideoTitle = false; var hideDisplayResolution = false; var hideFrameRate = false; var hideProcessorTitle = false
    var hideCpuLoad = false; var hideCpuClock = false; var hideCpuTemperature = false; var hideCpuGovernor = false
    var hideOtherTitle = false; var hideTime = false; var hideDate = false; var hideMemoryUsage = false
    var hideFreeStorage = false; var hideExtStorage = false; var hideConnection = false; var hideConnUl = false
    var hideConnDl = false; var hideVpn = false; var hideAppName = false; var hideAppMemoryUsage = false
    var hideAppStorage = false; var hideActiveProcessCount = false; var hideWeather = false; var hideNowPlaying = false
    var hideNowPlayingInfo = false; var hideNowPlayingArtist = false; var hideNowPlayingApp = false; var hideIpPublic = false
    var hideIpLocal = false; var hideIpVpn = false; var hideIpDns = false; var hideIpGateway = false
    var hideWifiSignal = false; var hideAudioRoute = false

    /**
     * Style keys that make onSharedPreferenceChanged rerun applyTextSettings. In flow mode they
     * also clear the cached rows so every pill is rebuilt with the new style.
     */
    private val textRefreshKeys = setOf(
        "icon_size_dp_key", "background_alpha_right_key", "text_font_key", "margin_both_key",
        "text_color_right_key", "text_align_left_key", "text_size_key", "text_color_left_key",
        "text_align_right_key", "pill_outer_padding_key", "text_padding_key", "background_color_left_key",
        "rounded_corners_right_key", "icon_color_key", "background_color_right_key", "rounded_corners_left_key",
        "background_alpha_left_key", "margin_width_key", "margin_height_key"
    )

    fun setRequest(value: Boolean) {
    }

    /**
     * Order matters here. Flags and cached numbers are read first, then the layout for the current
     * mode is inflated, and only then is applyTextSettings run, because it needs those views.
     * Registering with the collector comes last, so the first data callback finds the views in
     * place.
     */
    init {
        collector = SystemInfoProvider.getInstance(context)
        var config: Long
        // getLong throws when the stored value is not a long. The catch reads it as an int, widens
        // it, and writes it back as a long so that later reads succeed.
        try {
            config = prefs.getLong("info_overlay_configuration", 2336469612383L)
        } catch (e: Exception) {
            // The value may still be stored as an int; convert it to a long
            val storedConfig = prefs.getInt("info_overlay_configuration", 7403359)
            // apply writes asynchronously. The in-memory value is already the long when init
            // continues.
            val editor = prefs.edit()
            config = storedConfig.toLong()
            editor.putLong("info_overlay_configuration", config)
            editor.apply()
        }
        // A set bit shows the item, a cleared bit hides it
        hideLeftOverlay = (0x8000L and config) == 0L
        // Icon visibility comes from its own boolean key and not from the bit configuration. The
        // weather icon ignores this flag when rows are built.
        hideIcons = !prefs.getBoolean("show_icons_key", true)
        hideConnectivityTitle = (0x20000000000L and config) == 0L
        hideSep3 = (0x2000000000L and config) == 0L
        hideCpuTemperature = (0x40L and config) == 0L
        hideAppMemoryUsage = (0x2000L and config) == 0L
        hideAppStorage = (0x10000L and config) == 0L
        hideActiveProcessCount = (0x800000L and config) == 0L
        hideWeather = (0x2000000L and config) == 0L
        hideNowPlaying = (0x4000000L and config) == 0L
        hideNowPlayingInfo = (0x8000000L and config) == 0L
        hideNowPlayingArtist = (0x10000000L and config) == 0L
        hideNowPlayingApp = (0x20000000L and config) == 0L
        hideSep1 = (0x200000L and config) == 0L
        hideSep2 = (0x400000L and config) == 0L
        hideVideoTitle = (1L and config) == 0L
        hideDisplayResolution = (2L and config) == 0L
        hideFrameRate = (4L and config) == 0L
        hideProcessorTitle = (8L and config) == 0L
        hideCpuLoad = (0x10L and config) == 0L
        hideCpuClock = (0x20L and config) == 0L
        hideCpuGovernor = (0x80L and config) == 0L
        hideOtherTitle = (0x100L and config) == 0L
        hideTime = (0x200L and config) == 0L
        hideDate = (0x20000L and config) == 0L
        hideMemoryUsage = (0x1000L and config) == 0L
        hideFreeStorage = (0x40000L and config) == 0L
        hideExtStorage = (0x1000000L and config) == 0L
        hideConnection = (0x400L and config) == 0L
        hideConnUl = (0x80000L and config) == 0L
        hideConnDl = (0x100000L and config) == 0L
        hideVpn = (0x800L and config) == 0L
        hideAppName = (0x4000L and config) == 0L
        hideIpPublic = (0x40000000L and config) == 0L
        hideIpLocal = (0x80000000L and config) == 0L
        hideIpVpn = (0x100000000L and config) == 0L
        hideIpDns = (0x200000000L and config) == 0L
        hideIpGateway = (0x400000000L and config) == 0L
        hideWifiSignal = (0x800000000L and config) == 0L
        hideAudioRoute = (0x1000000000L and config) == 0L
        prefs.getBoolean("request_key", true)
        // Numeric preferences are stored as strings. Missing or unparsable values fall back to the
        // same defaults that the getters use throughout the class.
        textPadding = prefs.getString("text_padding_key", "12")?.toIntOrNull() ?: 12
        marginWidth = prefs.getString("margin_width_key", "14")?.toFloatOrNull() ?: 14.0f
        marginBoth = prefs.getString("margin_both_key", "0")?.toFloatOrNull() ?: 0.0f
        iconSizeDp = prefs.getString("icon_size_dp_key", "5")?.toFloatOrNull() ?: 5.0f
        memoryDisplayMode = prefs.getString("memory_display_mode_key", "0")?.toIntOrNull() ?: 0
        storageDisplayMode = prefs.getString("storage_display_mode_key", "0")?.toIntOrNull() ?: 0
        // A missing or non-numeric position string keeps the default gravity value, because the
        // exception from toInt is swallowed.
        var position = 8388661
        val positionValue = prefs.getString("info_overlay_window_position", "8388661")
        if (positionValue != null) {
            try {
                position = positionValue.toInt()
            } catch (e: Exception) {
            }
        }
        windowPosition = position
        // The mode is read before inflation because it decides which layout and which lateinit
        // views exist. Flow mode leaves overlayTextView and verticalTable uninitialised, and table
        // mode leaves flowLayout uninitialised.
        activeLayoutMode = prefs.getString("layout_mode_key", "0")?.toIntOrNull() ?: 0
        // Flow mode applies bar mode, the paint, and item gravity before any row exists, then
        // shows a single hint row until the first refresh.
        if (isFlowMode) {
            View.inflate(context, 2131624243, this)
            flowLayout = findViewById(2131427849)
            applyFlowBarMode()
            applyTextPaint()
            updateFlowGravity()
            // A minimum width of 0 means none. The hint row uses a resource icon and the key
            // "starting_hint".
            val hint = createStatRow(0, 2131231137, "starting_hint", getLocalizedString(2132084419))
            flowLayout.addView(hint)
            // Recording the hint key means the first real refresh always has a different key list,
            // so updateFlowItems replaces the hint with the real rows.
            lastKeys = listOf("starting_hint")
        } else {
            // Table mode styles overlayTextView with a rounded background. The table stays hidden
            // until refreshOverlay switches the two views.
            View.inflate(context, 2131624242, this)
            overlayTextView = findViewById(2131428386)
            verticalTable = findViewById(2131428794)
            overlayTextView.includeFontPadding = false
            overlayTextView.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
            overlayTextView.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
            // refreshOverlay later hides overlayTextView and shows the table. Until then only the
            // text view's background is visible.
            verticalTable.visibility = View.GONE
            val corners = dpToPx((prefs.getString("rounded_corners_right_key", "18") ?: "18").toInt()).toFloat()
            val backgroundColor = Color.parseColor(prefs.getString("background_color_right_key", "#000000") ?: "#000000")
            // The alpha preference is a fraction clamped to 0..1 with 0.753 as the fallback.
            // Values from 0.999 up map to 255, and others are truncated, so 0.753 × 255 = 192.015
            // becomes 192.
            val alpha = (prefs.getString("background_alpha_right_key", "0.753") ?: "0.753").toFloatOrNull()
                ?.coerceIn(0f, 1f) ?: 0.753f
            // The configured colour's own alpha is replaced by the alpha computed from the
            // preference.
            val finalColor = ColorUtils.setAlphaComponent(backgroundColor, if (alpha >= 0.999f) 255 else (alpha * 255).toInt())
            overlayTextView.background = GradientDrawable().apply {
                setColor(finalColor)
                cornerRadii = floatArrayOf(corners, corners, corners, corners, corners, corners, corners, corners)
            }
        }
        // Runs after inflation because it styles the inflated views. In table mode its
        // applyRowStyles calls return early, since no rows exist yet.
        applyTextSettings()
        updateFpsOnlyCached()
        // From this point onJsonArray may be called. The listener is removed again in
        // onDetachedFromWindow.
        collector.addListener(this)
    }

    /**
     * A comma-separated list of stat keys. An absent or blank preference falls back to
     * OverlayConfig.DEFAULT_STAT_ORDER. It is read anew on every refresh, so a change takes effect
     * on the next one.
     */
    private val statOrder: List<String>
        get() = prefs.getString("stat_order_key", "")
            ?.takeIf { it.isNotBlank() }?.split(",") ?: OverlayConfig.DEFAULT_STAT_ORDER

    /**
     * Reads the collector's current network type on each access. The refresh paths compare it,
     * trimmed, against "WiFi", "Cellular", "Ethernet" and "None".
     */
    private val connectionState get() = collector.networkType

    private fun getLocalizedString(id: Int): String = context.getString(id)

    /**
     * Work that needs the window happens here: windowManager must exist before updateWindowFlags
     * can push new flags. The preference listener is active only while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Registration happens here rather than in init, so preference changes are handled only
        // while the view is attached.
        prefs.registerOnSharedPreferenceChangeListener(this)
        updateWindowPosition()
        updateWindowFlags()
        updateFlowPadding()
        // Reapplying bar mode after attachment sets the layout width and colour again and clears
        // the cached rows, so the next refresh rebuilds every pill.
        if (isFlowMode && isBarMode) {
            applyFlowBarMode()
        }
    }

    /**
     * Undoes attachment: it stops preference and collector callbacks, cancels the coroutine job,
     * drops pending refresh posts, and clears all view caches.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PackageLoggers.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this)
        collector.removeListener(this)
        // Removing callbacks with a null token drops every pending updateData post, so no refresh
        // runs after detachment.
        job.cancel(); handler.removeCallbacksAndMessages(null); clearViews()
    }

    /**
     * Each array element is expected to be an object with an "id" and a "default" value. Elements
     * that are not objects, or that have no default, are skipped. Numeric ids accept Int, Long or
     * a numeric string and keep the old value when parsing fails. App and media-app changes are
     * collected during the loop and handled after it, and one refresh is posted at the end.
     */
    override fun onJsonArray(array: JSONArray) {
        val length = array.length()
        var currentApp: String? = null
        var mediaAppChanged = false
        for (index in 0 until length) {
            // A malformed element skips only itself. The rest of the array is still applied.
            val item = try {
                array.getJSONObject(index)
            } catch (e: Exception) {
                continue
            }
            val id = item.optString("id")
            // opt returns null for a missing key, and continue then skips the element without
            // changing any field.
            val value = item.opt("default") ?: continue
            when (id) {
                "sys_display_fps" -> displayRefreshRate = value.toString()
                "sys_display_res" -> displayResolution = value.toString()
                "sys_active_processes" -> activeProcessCount = when (value) {
                    is Int -> value
                    is Long -> value.toInt()
                    else -> value.toString().toIntOrNull() ?: activeProcessCount
                }
                "sys_ram_used_kb" -> systemMemoryUsedKb = when (value) {
                    is Long -> value
                    is Int -> value.toLong()
                    else -> value.toString().toLongOrNull() ?: systemMemoryUsedKb
                }
                "sys_wifi_signal" -> wifiSignal = when (value) {
                    is Int -> value
                    is Long -> value.toInt()
                    else -> value.toString().toIntOrNull() ?: -200
                }
                "sys_ram_used", "sys_weather_icon" -> {
                }
                "sys_weather_rgba" -> {
                    // The value is Base64 image data, decoded with NO_WRAP into a bitmap and
                    // wrapped as a 16 dp drawable. An empty string clears the icon. Any decoding
                    // exception is caught by runCatching, and a null bitmap also leaves the
                    // previous icon unchanged.
                    val encoded = value.toString()
                    if (encoded.isNotEmpty()) {
                        runCatching {
                            val bytes = Base64.decode(encoded, Base64.NO_WRAP)
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            if (bitmap != null) {
                                val drawable = BitmapDrawable(resources, bitmap)
                                // The bounds are set to 16 dp in pixels, converted through dpToPx.
                                val size = dpToPx(16)
                                drawable.setBounds(0, 0, size, size)
                                weatherIcon = drawable
                                // Removing the weather row from both caches makes buildOrUpdateRow
                                // create a new row with the new icon, instead of reusing a row
                                // that was built with a different icon view or none.
                                itemCache.remove("weather")
                                textCache.remove("weather")
                                // The new row is a different object under the same key, and
                                // updateFlowItems compares only keys, so lastKeys is emptied to
                                // force the re-add.
                                if (isFlowMode) lastKeys = emptyList()
                            }
                        }
                    } else {
                        // An empty value clears the icon and drops the cached row, so the next
                        // refresh rebuilds the weather row without an icon view.
                        weatherIcon = null
                        itemCache.remove("weather")
                        textCache.remove("weather")
                        if (isFlowMode) lastKeys = emptyList()
                    }
                }
                "sys_weather_temp" -> weatherTemp = value.toString()
                "sys_cpu_load" -> cpuUsageTotal = value.toString()
                "sys_cpu_temp" -> cpuTemp = value.toString()
                "sys_conn_dl" -> connDownloadRate = value.toString()
                "sys_conn_ul" -> connUploadRate = value.toString()
                "sys_now_artist" -> {
                    // An empty artist is stored as null so that refreshOverlay's hold-over logic
                    // treats it as missing.
                    val artist = value.toString()
                    nowPlayingArtist = if (artist.isEmpty()) null else artist
                }
                "sys_ip_dns" -> dnsInfo = value.toString()
                "sys_ip_vpn" -> vpnIp = value.toString()
                "sys_app_name" -> appName = value.toString()
                "sys_cpu_clock" -> cpuUsageCores = value.toString()
                "sys_ext_disk_used_bytes" -> extDiskUsedBytes = when (value) {
                    is Long -> value
                    is Int -> value.toLong()
                    else -> value.toString().toLongOrNull() ?: extDiskUsedBytes
                }
                "sys_ip_public" -> publicIp = value.toString()
                "sys_ip_local" -> localIp = value.toString()
                "sys_now_app" -> {
                    // The flag is set whenever this id is present, even with an unchanged name, so
                    // the media app icon is fetched again after the loop.
                    mediaAppName = value.toString()
                    mediaAppChanged = true
                }
                "sys_now_fps" -> frameRate = value.toString()
                "sys_ext_disk_total_bytes" -> extDiskTotalBytes = when (value) {
                    is Long -> value
                    is Int -> value.toLong()
                    else -> value.toString().toLongOrNull() ?: extDiskTotalBytes
                }
                "sys_cpu_governor" -> cpuGovernorValue = value.toString()
                "sys_disk_used_bytes" -> diskUsedBytes = when (value) {
                    is Long -> value
                    is Int -> value.toLong()
                    else -> value.toString().toLongOrNull() ?: diskUsedBytes
                }
                "sys_app_memory" -> appMemoryUsage = value.toString()
                "sys_current_app" -> currentApp = value.toString()
                "sys_audio_route" -> audioRoute = value.toString()
                "sys_now_app_pkg" -> mediaAppPackage = value.toString()
                "sys_now_title" -> {
                    // An empty title is stored as null, like the artist, so refreshOverlay can
                    // reuse a recent title for a few refreshes.
                    val title = value.toString()
                    nowPlayingTitle = if (title.isEmpty()) null else title
                }
                "sys_now_playing" -> nowPlayingMode = when (value) {
                    is Int -> value
                    is Long -> value.toInt()
                    else -> value.toString().toIntOrNull() ?: nowPlayingMode
                }
                "sys_disk_total_bytes" -> diskTotalBytes = when (value) {
                    is Long -> value
                    is Int -> value.toLong()
                    else -> value.toString().toLongOrNull() ?: diskTotalBytes
                }
                "sys_app_storage" -> appStorageUsage = value.toString()
                "sys_ram_total_kb" -> systemMemoryTotalKb = when (value) {
                    is Long -> value
                    is Int -> value.toLong()
                    else -> value.toString().toLongOrNull() ?: systemMemoryTotalKb
                }
                "sys_date" -> localDate = value.toString()
                "sys_time" -> localTime = value.toString()
                "sys_ip_gateway" -> gatewayInfo = value.toString()
                else -> if (id.startsWith("sys_cpu_clock_")) {
                    // Per-core values are merged into the newline separated core list
                    val coreIndex = id.removePrefix("sys_cpu_clock_").toIntOrNull()
                    if (coreIndex != null) {
                        // Splitting an empty string gives one empty entry, so the list always has
                        // at least one element.
                        val cores = cpuUsageCores.split("\n").toMutableList()
                        // The list is padded with empty lines up to the core index. For example,
                        // "" with core 2 becomes ["", "", ""], and setting "1.8GHz" gives
                        // "\n\n1.8GHz".
                        while (cores.size <= coreIndex) {
                            cores.add("")
                        }
                        cores[coreIndex] = value.toString()
                        // trimEnd removes trailing separators, so empty cores at the end do not
                        // leave empty lines. Blank lines before a filled core remain, so line
                        // positions still match core numbers.
                        cpuUsageCores = cores.joinToString("\n").trimEnd('\n')
                    }
                }
            }
        }
        // Only a change of foreground package reloads the icon and drops the cached app_name row,
        // so the row is rebuilt with the new drawable.
        if (currentApp != null && currentApp != appPackage) {
            appPackage = currentApp
            appIcon = collector.currentAppIcon
            itemCache.remove("app_name")
            textCache.remove("app_name")
            if (isFlowMode) {
                lastKeys = emptyList()
            }
        }
        // The icon is looked up by mediaAppPackage. If the package id came earlier or later in the
        // same array, the value used is whatever that field holds once the loop ends.
        if (mediaAppChanged) {
            mediaAppIcon = collector.getAppIcon(mediaAppPackage)
            itemCache.remove("now_playing_app")
            textCache.remove("now_playing_app")
            if (isFlowMode) {
                lastKeys = emptyList()
            }
        }
        // Every callback posts the same Runnable, so refreshOverlay runs on the main thread once
        // per post.
        handler.post(updateData)
    }

    /**
     * Drops every cached flow and table row and both key lists, so the next refresh builds all
     * rows again and re-adds them to their parent. Flow children are not removed here;
     * updateFlowItems replaces them because lastKeys no longer matches.
     */
    private fun clearViews() {
        itemCache.clear(); textCache.clear(); lastKeys = emptyList()
        rowViews.clear(); lastRowKeys = emptyList()
        if (::verticalTable.isInitialized) verticalTable.removeAllViews()
    }

    /**
     * Clears the width cache shared through OverlayMetrics, so minimum widths are measured again
     * with the current text, mode and paint.
     */
    private fun clearMetricCache() {
        OverlayMetrics.widthCache.clear()
    }

    /**
     * Draws the given number in bold white on the base core drawable at 24 dp and caches the
     * result per number, so every refresh reuses the same Drawable instance for a given number.
     */
    private fun getCoreIcon(index: Int): Drawable {
        return iconDrawableCache.getOrPut(index) {
            // The !! assumes the resource exists. A missing drawable throws here.
            val base = ResourcesCompat.getDrawable(resources, 2131231234, null)!!
            val dim = dpToPx(24)
            val b = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888)
            val c = Canvas(b)
            base.setBounds(0, 0, dim, dim)
            base.draw(c)
            // The text is half the bitmap size and anchored at its horizontal centre.
            val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = dim * 0.5f; textAlign = Paint.Align.CENTER; typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) }
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down by half the glyph height. The number is therefore centred vertically at dim /
            // 2.
            c.drawText(index.toString(), dim / 2f, dim / 2f - (p.descent() + p.ascent()) / 2f, p)
            BitmapDrawable(resources, b)
        }
    }

    /**
     * Builds one flow pill as a horizontal LinearLayout: an optional icon child followed by the
     * value TextView as the last child. A non-empty String icon becomes an auto-sized TextView, an
     * Int resource a tinted ImageView, a Drawable an untinted ImageView with 12% padding, and 0
     * adds no icon view. buildOrUpdateRow depends on this child order.
     */
    private fun createStatRow(minWidth: Int, iconSourceOrRes: Any, key: String, value: String): LinearLayout {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            // The padding is read from preferences on every call, so a new row always uses the
            // current padding even before the textPadding field is refreshed.
            val pad = dpToPx(prefs.getString("text_padding_key", "12")?.toIntOrNull() ?: 12)
            setPadding(pad, pad, pad, pad)
        }

        // In bar mode rows stay transparent because FlowLayout paints the bar colour behind them.
        // Otherwise each pill gets its own rounded background with the right-side colour and
        // alpha.
        if (isBarMode) {
            row.background = null
        } else {
            val corners = dpToPx((prefs.getString("rounded_corners_right_key", "18") ?: "18").toInt()).toFloat()
            val colorHex = prefs.getString("background_color_right_key", "#000000") ?: "#000000"
            val alpha = (prefs.getString("background_alpha_right_key", "0.753") ?: "0.753").toFloatOrNull()
                ?.coerceIn(0f, 1f) ?: 0.753f
            val finalColor = ColorUtils.setAlphaComponent(Color.parseColor(colorHex), if (alpha >= 0.999f) 255 else (alpha * 255).toInt())
            row.background = GradientDrawable().apply { setColor(finalColor); cornerRadius = corners }
        }

        // The weather icon stays visible even when icons are hidden. Every other icon follows
        // hideIcons.
        val isIconVisible = !hideIcons || key == "weather"
        val obj = iconSourceOrRes
        val isString = obj is String

        // An empty String falls through to the next branch, where it is not 0, yet it matches
        // neither Int nor Drawable, so the ImageView is added with no image.
        if (isString && (obj as CharSequence).isNotEmpty()) {
            val sizeDp = prefs.getString("icon_size_dp_key", "5")?.toFloatOrNull() ?: 5.0f
            val textSizeDp = prefs.getString("text_size_key", "12")?.toFloatOrNull() ?: 12.0f
            // The icon preference wins only when it is above 5 and icons are shown. Otherwise the
            // size is the text size plus 4, so text size 12 gives a 16 dp icon.
            val targetDp = (if (sizeDp > 5.0f && !hideIcons) sizeDp else textSizeDp + 4.0f).toInt()
            val pixelSize = dpToPx(targetDp)

            val iconTextView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(pixelSize, pixelSize).apply { rightMargin = dpToPx(4) }
                text = obj
                gravity = Gravity.CENTER
                includeFontPadding = false
                setSingleLine(true)
                clipToOutline = false
                val configuredColor = runCatching { Color.parseColor(prefs.getString("icon_color_key", "#FFFFFFFF") ?: "#FFFFFFFF") }.getOrDefault(Color.WHITE)
                // Only the alpha byte of the icon colour is used, as view alpha. #80FFFFFF gives
                // 128 / 255 ≈ 0.5.
                alpha = ((configuredColor ushr 24) and 0xFF) / 255f
                visibility = if (isIconVisible) View.VISIBLE else View.GONE
                // The text icon auto-sizes from 4 dp up to the icon size in 1 dp steps, so it
                // fills its square box.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 4, targetDp, 1, TypedValue.COMPLEX_UNIT_DIP)
            }
            row.addView(iconTextView)
        } else if (obj != 0) {
            row.addView(ImageView(context).apply {
                val sizeDp = prefs.getString("icon_size_dp_key", "5")?.toFloatOrNull() ?: 5.0f
                val textSizeDp = prefs.getString("text_size_key", "12")?.toFloatOrNull() ?: 12.0f
                val targetPx = dpToPx((if (sizeDp > 5.0f && !hideIcons) sizeDp else 4.0f + textSizeDp).toInt())
                layoutParams = LinearLayout.LayoutParams(targetPx, targetPx).apply { rightMargin = dpToPx(4) }
                // Resource icons are tinted with the icon colour made fully opaque. The colour's
                // alpha is applied once, as view alpha.
                if (obj is Int) {
                    setImageResource(obj)
                    val colorInt = runCatching { Color.parseColor(prefs.getString("icon_color_key", "#FFFFFFFF") ?: "#FFFFFFFF") }.getOrDefault(Color.WHITE)
                    // ORing in 0xFF000000 makes the tint opaque, so the transparency is not
                    // applied twice through both the filter and the view alpha.
                    setColorFilter(colorInt or 0xFF000000.toInt())
                    imageAlpha = 0xFF
                    alpha = ((colorInt ushr 24) and 0xFF) / 255f
                    setPadding(0, 0, 0, 0)
                } else if (obj is Drawable) {
                    setImageDrawable(obj)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    clearColorFilter()
                    val colorInt = runCatching { Color.parseColor(prefs.getString("icon_color_key", "#FFFFFFFF") ?: "#FFFFFFFF") }.getOrDefault(Color.WHITE)
                    imageAlpha = 0xFF
                    alpha = ((colorInt ushr 24) and 0xFF) / 255f
                    // For example, a 44 px icon gets 5 px of padding on each side, since 44 × 0.12
                    // = 5.28 truncates to 5.
                    val padding = (targetPx * 0.12f).toInt()
                    setPadding(padding, padding, padding, padding)
                }
                // This repeats the visibility rule. The obj != 0 test is always true inside this
                // branch.
                visibility = if (isIconVisible && obj != 0) View.VISIBLE else View.GONE
            })
        }

        // setTextSizePx scales the text-size preference by effectiveDensity, so the preference
        // value is in dp-like units and not in pixels.
        row.addView(TextView(context).apply {
            // toFloat throws on a non-numeric text-size string. Other readers of this key use
            // toFloatOrNull.
            setTextSizePx(this, (prefs.getString("text_size_key", "12") ?: "12").toFloat())
            setTextColor(Color.parseColor(prefs.getString("text_color_right_key", "#FFFFFF") ?: "#FFFFFF"))
            text = value; maxLines = 1; includeFontPadding = false
            typeface = selectedTypeface
            if (minWidth > 0) this.minWidth = minWidth
        })

        if (hideIcons && key != "weather" && ((obj is Int && obj != 0) || obj is Drawable || (isString && (obj as CharSequence).isNotEmpty()))) {
            val padding = dpToPx(prefs.getString("text_padding_key", "12")?.toIntOrNull() ?: 12)
            row.setPadding(padding, padding, padding, padding)
        }
        return row
    }

    /**
     * Maps the font preference to a typeface. "jetbrains" loads a bundled font and falls back to
     * DEFAULT when loading returns null. Any other value uses ProcessMonitor.defaultTypeface, or
     * DEFAULT when that holds null.
     */
    private val selectedTypeface: Typeface
        get() = when (prefs.getString("text_font_key", "default")) {
            "monospace" -> Typeface.MONOSPACE
            "sans_serif" -> Typeface.SANS_SERIF
            "serif" -> Typeface.SERIF
            "jetbrains" -> ResourcesCompat.getFont(context, 2131296258) ?: Typeface.DEFAULT
            else -> ProcessMonitor.defaultTypeface.value ?: Typeface.DEFAULT
        }

    /**
     * Runs on the main thread from updateData or the static refreshOverlay. It derives display
     * strings, smooths the media state, and then takes one of two paths. The flow path builds
     * keyed pills, orders them, hands them to updateFlowItems and returns. The table path builds
     * StatItems and writes them into positional rows.
     */
    private fun refreshOverlay() {
        // Left empty when resolution is hidden. For example, "1920x1080" with refresh rate "60"
        // gives "1920x1080@60Hz", and an empty rate adds no suffix.
        var effectiveResolution = ""
        if (!hideDisplayResolution) {
            effectiveResolution = displayResolution + if (displayRefreshRate.isNotEmpty()) "@${displayRefreshRate}Hz" else ""
        }
        var capturedGovernor = ""
        if (!hideCpuGovernor) {
            capturedGovernor = cpuGovernorValue
        }
        // Copies of the fields are taken so that the hold-over logic below can replace them
        // without changing the stored values.
        var capturedTitle = nowPlayingTitle
        var capturedArtist = nowPlayingArtist
        var capturedMode = nowPlayingMode
        // Keep the last media values for a few refreshes so the rows do not flicker
        if (capturedTitle.isNullOrEmpty()) {
            // The counter is incremented before the test, so refreshes 1 to 4 without a title
            // reuse the cached one and the 5th clears it. A new non-empty title resets the
            // counter.
            if (!cachedTitle.isNullOrEmpty() && ++titleRepeatCount < 5) {
                capturedTitle = cachedTitle
            } else {
                cachedTitle = null
                capturedTitle = null
            }
        } else {
            titleRepeatCount = 0
            cachedTitle = capturedTitle
        }
        if (capturedArtist.isNullOrEmpty()) {
            if (!cachedArtist.isNullOrEmpty() && ++artistRepeatCount < 5) {
                capturedArtist = cachedArtist
            } else {
                cachedArtist = null
                capturedArtist = null
            }
        } else {
            artistRepeatCount = 0
            cachedArtist = capturedArtist
        }

        // Only modes 2 and 3 count as active media. Any other mode keeps the last active mode for
        // four refreshes and becomes 0 on the 5th. The counter is not reset until an active mode
        // arrives again.
        if (capturedMode != 3 && capturedMode != 2) {
            if (++modeRepeatCount >= 5) {
                capturedMode = 0
                lastMode = 0
            } else {
                capturedMode = lastMode
            }
        } else {
            modeRepeatCount = 0
            lastMode = capturedMode
        }

        // Both paths measure minimum widths with this paint, so applyTextPaint must run before any
        // measurement.
        val paint = textPaint
        // Flow path. Each visible stat with a non-empty value becomes a pill stored under its key.
        if (isFlowMode) {
            applyTextPaint()
            // A fresh map on every refresh. Its insertion order becomes the fallback order for
            // keys that stat_order_key does not mention.
            val nextItemCache = LinkedHashMap<String, LinearLayout>()

            if (!hideDisplayResolution && effectiveResolution.isNotEmpty()) {
                // The measured width becomes the value TextView's minimum width. buildOrUpdateRow
                // applies it only when it is above 0.
                val w = OverlayMetrics.measureWidth("resolution", effectiveResolution, paint)
                nextItemCache["resolution"] = buildOrUpdateRow(this, "resolution", 2131231452, effectiveResolution, w.toInt())
            }
            if (!hideFrameRate) {
                val w = OverlayMetrics.measureWidth("fps", frameRate, paint)
                nextItemCache["fps"] = buildOrUpdateRow(this, "fps", 2131231172, frameRate, w.toInt())
                // The frame-rate text is centred in a pill but inherits alignment in bar mode. It
                // is written only when it differs, to avoid needless relayouts.
                textCache["fps"]?.let { tv ->
                    val alignment = if (!isBarMode) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_INHERIT
                    if (tv.textAlignment != alignment) tv.textAlignment = alignment
                }
            }
            // CPU load text is formatted by OverlayMetrics.formatCpuLoad before it is measured and
            // shown.
            if (!hideCpuLoad && cpuUsageTotal.trim().isNotEmpty()) {
                val t = OverlayMetrics.formatCpuLoad(cpuUsageTotal)
                val w = OverlayMetrics.measureWidth("cpu_load", t, paint)
                nextItemCache["cpu_load"] = buildOrUpdateRow(this, "cpu_load", 2131231233, t, w.toInt())
            }
            if (!hideCpuClock) {
                val cores = cpuUsageCores.trim()
                if (cores.isNotEmpty()) {
                    // The index counts blank lines too, so key cpu_clock_N always belongs to core
                    // N even when earlier cores have no value.
                    cores.split("\n").forEachIndexed { index, core ->
                        val trimmed = core.trim()
                        if (trimmed.isNotEmpty()) {
                            val k = "cpu_clock_$index"
                            // Cores 0 to 8 get generated icons numbered 1 to 9. Later cores use
                            // the generic CPU resource.
                            val icon: Any = if (index < 9) getCoreIcon(index + 1) else 2131231233
                            nextItemCache[k] = buildOrUpdateRow(this, k, icon, trimmed, OverlayMetrics.measureWidth(k, trimmed, paint).toInt())
                        }
                    }
                }
            }
            if (!hideCpuTemperature && cpuTemp.isNotEmpty()) nextItemCache["cpu_temp"] = buildOrUpdateRow(this, "cpu_temp", 2131231497, cpuTemp, OverlayMetrics.measureWidth("cpu_temp", cpuTemp, paint).toInt())
            if (!hideCpuGovernor && capturedGovernor.isNotEmpty()) nextItemCache["governor"] = buildOrUpdateRow(this, "governor", 2131231289, capturedGovernor, 0)

            // When all three connection items are hidden, the state is forced to "None" without
            // asking the collector.
            val cState = if (hideConnection && hideConnDl && hideConnUl) "None" else connectionState.trim()
            val noConn = cState == "None"
            // The connection row shows the localized name for known types and the raw type string
            // for unknown ones. A "None" state gives the no_conn row instead.
            if (!hideConnection) {
                if (!noConn) {
                    val resId = when (cState) { "WiFi" -> 2131231541; "Cellular" -> 2131231207; "Ethernet" -> 2131231260; else -> 2131231458 }
                    val display = when (cState) { "WiFi" -> getLocalizedString(2132084872); "Cellular" -> getLocalizedString(2132083020); "Ethernet" -> getLocalizedString(2132083319); else -> cState }
                    nextItemCache["conn_type"] = buildOrUpdateRow(this, "conn_type", resId, display, OverlayMetrics.measureWidth("conn_type", display, paint).toInt())
                } else nextItemCache["no_conn"] = buildOrUpdateRow(this, "no_conn", 2131231458, getLocalizedString(2132084071), 0)
            }
            // Rate rows appear only while a connection exists. They are shown even when the rate
            // text is empty.
            if (!hideConnDl && !noConn) nextItemCache["conn_dl"] = buildOrUpdateRow(this, "conn_dl", 2131231252, connDownloadRate, OverlayMetrics.measureWidth("conn_dl", connDownloadRate, paint).toInt())
            if (!hideConnUl && !noConn) nextItemCache["conn_ul"] = buildOrUpdateRow(this, "conn_ul", 2131231522, connUploadRate, OverlayMetrics.measureWidth("conn_ul", connUploadRate, paint).toInt())
            if (!hideVpn) {
                // The icon reflects isVpnActive, while the text is always "VPN".
                val vpnIcon = if (collector.isVpnActive()) 2131231534 else 2131231536
                nextItemCache["vpn"] = buildOrUpdateRow(this, "vpn", vpnIcon, "VPN", OverlayMetrics.measureWidth("vpn", "VPN", paint).toInt())
            }
            if (!hideMemoryUsage && formattedMemory.isNotEmpty()) {
                val f = formattedMemory
                nextItemCache["memory"] = buildOrUpdateRow(this, "memory", 2131231379, f, OverlayMetrics.measureWidth("memory", f, paint).toInt())
            }
            if (!hideFreeStorage && freeStorageFormatted.isNotEmpty()) {
                val f = freeStorageFormatted
                nextItemCache["free_storage"] = buildOrUpdateRow(this, "free_storage", 2131231483, f, OverlayMetrics.measureWidth("free_storage", f, paint).toInt())
            }
            if (!hideExtStorage && extStorageFormatted.isNotEmpty()) {
                val f = extStorageFormatted
                nextItemCache["ext_storage"] = buildOrUpdateRow(this, "ext_storage", 2131231462, f, OverlayMetrics.measureWidth("ext_storage", f, paint).toInt())
            }

            // Rows given a width of 0, such as app_name, have no minimum width, so their pills
            // follow the text length.
            if (!hideAppName && appName.isNotEmpty()) nextItemCache["app_name"] = buildOrUpdateRow(this, "app_name", appIcon ?: 2131231147, appName, 0)
            if (!hideAppMemoryUsage && appMemoryUsage.isNotEmpty()) nextItemCache["app_storage"] = buildOrUpdateRow(this, "app_storage", 2131231379, appMemoryUsage, OverlayMetrics.measureWidth("app_storage", appMemoryUsage, paint).toInt())
            if (!hideAppStorage && appStorageUsage.isNotEmpty()) nextItemCache["app_storage_usage"] = buildOrUpdateRow(this, "app_storage_usage", 2131231483, appStorageUsage, OverlayMetrics.measureWidth("app_storage_usage", appStorageUsage, paint).toInt())
            // -1 shows a localized placeholder and any larger value shows the number. Values below
            // -1 hide the row.
            if (!hideActiveProcessCount && activeProcessCount >= -1) {
                val s = if (activeProcessCount == -1) getLocalizedString(2132084234) else activeProcessCount.toString()
                nextItemCache["bg_process_limit"] = buildOrUpdateRow(this, "bg_process_limit", 2131231256, s, OverlayMetrics.measureWidth("bg_process_limit", s, paint).toInt())
            }

            if (!hideTime && localTime.isNotEmpty()) nextItemCache["time"] = buildOrUpdateRow(this, "time", 2131231137, localTime, OverlayMetrics.measureWidth("time", localTime, paint).toInt())
            if (!hideDate && localDate.isNotEmpty()) nextItemCache["date"] = buildOrUpdateRow(this, "date", 2131231197, localDate, OverlayMetrics.measureWidth("date", localDate, paint).toInt())
            // Passing 0 when no decoded weather icon exists builds the row without an icon view.
            // onJsonArray drops this row when the icon arrives.
            if (!hideWeather && weatherTemp.isNotEmpty()) {
                val w = OverlayMetrics.measureWidth("weather", weatherTemp, paint)
                nextItemCache["weather"] = buildOrUpdateRow(this, "weather", weatherIcon ?: 0, weatherTemp, w.toInt())
            }

            if (!hideIpPublic && publicIp.isNotEmpty()) nextItemCache["ip_public"] = buildOrUpdateRow(this, "ip_public", 2131231438, publicIp, OverlayMetrics.measureWidth("ip_public", publicIp, paint).toInt())
            if (!hideIpVpn && vpnIp.isNotEmpty()) nextItemCache["ip_vpn"] = buildOrUpdateRow(this, "ip_vpn", 2131231535, vpnIp, OverlayMetrics.measureWidth("ip_vpn", vpnIp, paint).toInt())
            if (!hideIpLocal && localIp.isNotEmpty()) nextItemCache["ip_local"] = buildOrUpdateRow(this, "ip_local", 2131231436, localIp, OverlayMetrics.measureWidth("ip_local", localIp, paint).toInt())
            if (!hideIpDns && dnsInfo.isNotEmpty()) nextItemCache["dns"] = buildOrUpdateRow(this, "dns", 2131231248, dnsInfo, OverlayMetrics.measureWidth("dns", dnsInfo, paint).toInt())
            if (!hideIpGateway && gatewayInfo.isNotEmpty()) nextItemCache["gateway"] = buildOrUpdateRow(this, "gateway", 2131231457, gatewayInfo, OverlayMetrics.measureWidth("gateway", gatewayInfo, paint).toInt())
            // For example, -57 is shown as "-57 dBm". The -200 sentinel hides the row.
            if (!hideWifiSignal && wifiSignal > -200) {
                val s = "$wifiSignal dBm"
                nextItemCache["wifi_signal"] = buildOrUpdateRow(this, "wifi_signal", 2131231405, s, OverlayMetrics.measureWidth("wifi_signal", s, paint).toInt())
            }
            if (!hideAudioRoute && audioRoute.isNotEmpty()) nextItemCache["audio_route"] = buildOrUpdateRow(this, "audio_route", 2131231533, audioRoute, OverlayMetrics.measureWidth("audio_route", audioRoute, paint).toInt())

            // Media rows exist only for modes 2 and 3, after the hold-over above. Mode 3 and mode
            // 2 pick different state icons.
            if (capturedMode == 3 || capturedMode == 2) {
                if (!hideNowPlaying) {
                    val iconRes = if (capturedMode == 3) 2131231428 else 2131231422
                    val duration = collector.mediaDuration
                    val position = collector.mediaPosition
                    // Live media shows a localized live string. Otherwise the position and
                    // duration appear as "1:05 / 1:02:03" for 65000 ms of 3723000 ms, and without
                    // a positive duration the text is empty.
                    val s = if (collector.mediaLive) {
                        getLocalizedString(2132084096)
                    } else if (duration > 0L) {
                        "${formatDuration(position)} / ${formatDuration(duration)}"
                    } else {
                        ""
                    }
                    nextItemCache["now_playing_state"] = buildOrUpdateRow(this, "now_playing_state", iconRes, s, 0)
                }
                if (!hideNowPlayingInfo && !capturedTitle.isNullOrEmpty()) nextItemCache["now_playing_info"] = buildOrUpdateRow(this, "now_playing_info", 2131231397, capturedTitle, 0)
                if (!hideNowPlayingArtist && !capturedArtist.isNullOrEmpty()) nextItemCache["now_playing_artist"] = buildOrUpdateRow(this, "now_playing_artist", 2131231168, capturedArtist, 0)
                // The media app row is added even when the name is empty, as long as media is
                // active and the row is not hidden.
                if (!hideNowPlayingApp) nextItemCache["now_playing_app"] = buildOrUpdateRow(this, "now_playing_app", mediaAppIcon ?: 2131231314, mediaAppName, 0)
            }

            // Items are ordered by statOrder first. Some order entries stand for other keys:
            // "cpu_clock" expands to every core key, "conn_type" takes no_conn when present, and
            // "now_playing" maps to now_playing_state.
            val orderedItems = ArrayList<Pair<String, LinearLayout>>()
            val rawOrder = statOrder
            // Keys in the order with no built pill add nothing.
            rawOrder.forEach { k ->
                when (k) {
                    "cpu_clock" -> {
                        // The loop uses the raw line count, including blank lines, so it covers
                        // every index that the build loop could have used.
                        val size = cpuUsageCores.split("\n").size
                        for (i in 0 until size) {
                            nextItemCache["cpu_clock_$i"]?.let { orderedItems.add("cpu_clock_$i" to it) }
                        }
                    }
                    "conn_type" -> (nextItemCache["no_conn"] ?: nextItemCache["conn_type"])?.let { orderedItems.add(k to it) }
                    "now_playing_app" -> nextItemCache["now_playing_app"]?.let { orderedItems.add("now_playing_app" to it) }
                    "conn_dl", "conn_ul" -> if (nextItemCache["no_conn"] == null) nextItemCache[k]?.let { orderedItems.add(k to it) }
                    "now_playing" -> nextItemCache["now_playing_state"]?.let { orderedItems.add("now_playing_state" to it) }
                    "now_playing_info" -> nextItemCache["now_playing_info"]?.let { orderedItems.add("now_playing_info" to it) }
                    "now_playing_artist" -> nextItemCache["now_playing_artist"]?.let { orderedItems.add("now_playing_artist" to it) }
                    else -> nextItemCache[k]?.let { orderedItems.add(k to it) }
                }
            }

            // Pills that the order did not place are appended in build order. The identity check
            // also stops the conn_type / no_conn alias from adding a row twice.
            nextItemCache.forEach { (k, v) ->
                if (orderedItems.none { c -> c.second === v }) orderedItems.add(k to v)
            }
            // updateFlowItems re-adds children only if the key sequence changed. Pills reused in
            // place already show the new text.
            updateFlowItems(orderedItems)
            return
        }

        // Table path. The paint is refreshed because the minimum widths below are also measured
        // with it.
        applyTextPaint()
        val hasCpuInfo = cpuUsageTotal.trim().isNotEmpty() || capturedGovernor.isNotEmpty() || cpuUsageCores.isNotEmpty() || cpuTemp.isNotEmpty()
        // An instance inflated for flow mode has no table views, and this path then does nothing.
        if (!::overlayTextView.isInitialized || !::verticalTable.isInitialized) return
        // When only the frame rate is visible the text is centred. Otherwise the right-side
        // alignment preference applies.
        if (fpsOnlyCached) {
            if (overlayTextView.textAlignment != View.TEXT_ALIGNMENT_CENTER) overlayTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        } else updateTextAlignment()
        val textLayoutParams = overlayTextView.layoutParams
        // The text view's width is forced back to WRAP_CONTENT so it sizes to its content.
        if (textLayoutParams != null && textLayoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            textLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            overlayTextView.layoutParams = textLayoutParams
        }
        // The same connection-state rule as the flow path: "None" when all three connection items
        // are hidden.
        val cState = if (hideConnection && hideConnDl && hideConnUl) "None" else connectionState.trim()
        val noConn = cState == "None"
        // True when any connectivity or IP item is visible. createItem uses it to show the
        // connectivity title row.
        val hasI = !hideConnection || !hideConnDl || !hideConnUl || !hideVpn || !hideIpPublic || !hideIpLocal || !hideIpVpn || !hideIpDns || !hideIpGateway || !hideWifiSignal
        val iconsHidden = hideIcons
        val iconsVisible = !iconsHidden
        val order = statOrder
        // Default keys missing from the configured order are appended, so every known stat still
        // gets a row.
        val fullOrder = order.plus(OverlayConfig.DEFAULT_STAT_ORDER.filterNot { it in order })
        val items = ArrayList<StatItem>()
        val seenDataItems = LinkedHashSet<String>()
        val isMediaActive = capturedMode == 3 || capturedMode == 2

        // Most keys go through createItem. Core clocks and the media keys are built here because
        // they need the hold-over values or expand into several rows.
        fullOrder.forEach { key ->
            if (key == "conn_ul" && noConn && "conn_dl" in seenDataItems) return@forEach
            when (key) {
                "cpu_clock" -> if (!hideCpuClock && cpuUsageCores.isNotEmpty()) {
                    // Each non-blank core line becomes one row labelled with its 1-based core
                    // number. The icon is null when icons are hidden.
                    cpuUsageCores.split("\n").forEachIndexed { index, raw ->
                        if (raw.trim().isNotEmpty()) {
                            val line = raw.trim()
                            val width = OverlayMetrics.measureWidth("cpu_clock_$index", line, paint).toInt()
                            val icon = if (!iconsHidden) {
                                if (index < 9) getCoreIcon(index + 1) else ResourcesCompat.getDrawable(resources, 2131231233, null)
                            } else null
                            // The core's measured width is passed as the row's minimum width.
                            items.add(StatItem(line, icon, context.getString(2132083134, index + 1), minWidth = width))
                        }
                    }
                }
                "now_playing" -> if (!hideNowPlaying && isMediaActive && !capturedTitle.isNullOrEmpty()) {
                    // The title shows the localized play or pause state, followed by the time text
                    // when there is one. The row needs a title to exist, even though the title
                    // itself is shown by now_playing_info.
                    var title = if (capturedMode == 3) getLocalizedString(2132084099) else getLocalizedString(2132084097)
                    val duration = collector.mediaDuration
                    val position = collector.mediaPosition
                    val time = if (collector.mediaLive) getLocalizedString(2132084096) else if (duration > 0L) "${formatDuration(position)} / ${formatDuration(duration)}" else ""
                    if (time.isNotEmpty()) title = "$title $time"
                    val icon = if (!iconsHidden) ResourcesCompat.getDrawable(resources, if (capturedMode == 3) 2131231428 else 2131231422, null) else null
                    items.add(StatItem(title, icon, getLocalizedString(2132084100)))
                }
                "now_playing_info" -> if (!hideNowPlayingInfo && isMediaActive && !capturedTitle.isNullOrEmpty()) items.add(StatItem(capturedTitle, iconIfVisible(iconsVisible, this, key), getLocalizedString(2132084101)))
                "now_playing_artist" -> if (!hideNowPlayingArtist && isMediaActive && !capturedArtist.isNullOrEmpty()) items.add(StatItem(capturedArtist, iconIfVisible(iconsVisible, this, key), getLocalizedString(2132084095)))
                "now_playing_app" -> if (!hideNowPlayingApp && isMediaActive) {
                    // A real media app icon keeps its colours. Without one, the default icon is
                    // tinted like the others.
                    val icon = if (!iconsHidden) mediaAppIcon ?: getDefaultIcon(key) else null
                    items.add(StatItem(mediaAppName, icon, getLocalizedString(2132084171), mediaAppIcon != null))
                }
                else -> {
                    // Every other key, including titles and separators, is built by createItem. A
                    // null result adds no row.
                    val item = createItem(this, hasCpuInfo, hasI, effectiveResolution, capturedGovernor, !noConn, cState, iconsVisible, key)
                    if (item != null) {
                        items.add(item)
                        if (key == "conn_dl" && noConn) seenDataItems.add("conn_dl")
                    }
                }
            }
        }

        // The width budget is the full screen width in portrait and half of it in landscape, minus
        // the side margin and twice the padding. For example, 1080 × 2400 at density 2.75 gives a
        // margin of 38 px, padding of 33 px, and maxW = 1080 − 38 − 66 = 976.
        val sw = resources.displayMetrics.widthPixels
        val sh = resources.displayMetrics.heightPixels
        val density = effectiveDensity
        val margin = (marginWidth * density).toInt()
        val padding = dpToPx(textPadding)
        val both = dpToPx(marginBoth.toInt())
        // Uses the raw margin multiplied by density, truncated rather than rounded, unlike dpToPx.
        val maxW = (if (sw < sh) sw else sw / 2) - margin - padding * 2
        // The label column is sized to the widest label plus one pixel, capped at 40% of maxW,
        // then widened by one and a half paddings plus the both-sides margin. With maxW 976 the
        // cap is 390, and a widest label of 200 gives 200 + 16 + 33 + 0 = 249.
        val labelW = if (!hideLeftOverlay) {
            // When the label column is hidden its width is 0, and the values get the whole budget.
            val limit = (maxW * 0.4f).toInt()
            // Labels are measured with the text view's paint, whose size applyTextSettings has
            // set.
            val labelPaint = overlayTextView.paint
            items.fold(0) { widest, item ->
                val w = ceil(labelPaint.measureText(item.label)).toInt() + 1
                // Once a width reaches the cap, every wider label also maps to the cap, so the
                // result never exceeds the limit.
                if (w > widest) minOf(w, limit) else widest
            } + padding / 2 + padding + both
        } else 0
        // The width left for the icon and value of each row.
        val availW = maxW - labelW

        // From the first table refresh onward, the styled text view is hidden and the table shows
        // all rows.
        overlayTextView.visibility = View.GONE
        verticalTable.visibility = View.VISIBLE
        val nextRowKeys = ArrayList<String>(items.size)
        val iconMargin = (4 * density).toInt()
        // The icon height defaults to the text size plus 4 dp in pixels. An icon size preference
        // above 5 with icons shown replaces it.
        var iconSize = (overlayTextView.textSize + 4 * density).toInt()
        // iconSizeDp is the cached field, refreshed in onSharedPreferenceChanged.
        if (iconSizeDp > 5.0f && !iconsHidden) iconSize = (iconSizeDp * density).toInt()

        // Rows are matched to items by index. A row created earlier at this index is reused and
        // overwritten with whichever item now lands there.
        items.forEachIndexed { index, item ->
            val key = "vrow_$index"
            nextRowKeys.add(key)
            // Whether the row gets a label column is decided only when it is created. The
            // hide_left_overlay_key handler clears the rows so they are rebuilt.
            val views = getOrCreateRow(key, !hideLeftOverlay)
            // Text and minimum width are written only when they differ, so unchanged rows are not
            // laid out again.
            if (views.valueText.text != item.text) views.valueText.text = item.text
            if (views.valueText.minWidth != item.minWidth) views.valueText.minWidth = item.minWidth
            if (fpsOnlyCached && views.valueText.textAlignment != View.TEXT_ALIGNMENT_CENTER) views.valueText.textAlignment = View.TEXT_ALIGNMENT_CENTER

            // A null icon hides the icon view and gives the whole available width to the value.
            val iconDrawable = item.icon
            if (iconDrawable != null) {
                val lp = views.icon.layoutParams as? LinearLayout.LayoutParams ?: LinearLayout.LayoutParams(iconSize, iconSize)
                lp.width = iconSize; lp.height = iconSize; lp.marginEnd = iconMargin
                views.icon.layoutParams = lp; views.icon.setImageDrawable(iconDrawable)
                // Icons that keep their own colours are untinted and padded by 12%. All others are
                // tinted SRC_IN with the icon colour made opaque, and the alpha is applied through
                // the view.
                if (item.keepOriginalColors) { views.icon.clearColorFilter(); val p = (iconSize * 0.12f).toInt(); views.icon.setPadding(p, p, p, p) } else { views.icon.setColorFilter(iconColor or 0xFF000000.toInt(), PorterDuff.Mode.SRC_IN); views.icon.setPadding(0, 0, 0, 0) }
                views.icon.imageAlpha = 0xFF; views.icon.alpha = ((iconColor ushr 24) and 0xFF) / 255f; views.icon.visibility = View.VISIBLE
                // The value's maximum width is what remains after the icon and its margin, but
                // never less than 40 dp, so text wraps instead of overflowing.
                val remaining = availW - iconSize - iconMargin
                val minimum = dpToPx(40)
                views.valueText.maxWidth = if (remaining < minimum) minimum else remaining
            } else {
                views.icon.visibility = View.GONE
                val minimum = dpToPx(40)
                views.valueText.maxWidth = if (availW >= minimum) availW else minimum
            }
            // Labels are capped at the computed column width and may wrap, since maxLines is
            // unbounded.
            if (!hideLeftOverlay) { views.label?.text = item.label; views.label?.maxWidth = labelW }
        }

        // The table's children are rebuilt only when the row count changes, because keys are
        // positional. Otherwise the rows updated above are already in place.
        if (nextRowKeys != lastRowKeys) {
            // Rows whose index now lies past the end are dropped from the map.
            rowViews.keys.minus(nextRowKeys.toSet()).forEach { rowViews.remove(it) }
            verticalTable.removeAllViews()
            // Rows are added in index order, which is the item order from fullOrder.
            nextRowKeys.forEach { key -> rowViews[key]?.let { verticalTable.addView(it.row) } }
            // lastRowKeys must be set before applyRowStyles runs, because that method returns
            // early on an empty list and picks the first and last rows from it.
            lastRowKeys = nextRowKeys
            // Styles are applied again here because new rows have no backgrounds, padding or
            // colours yet.
            applyRowStyles()
        }
    }

    /**
     * Applies the bar setting to the FlowLayout. Bar mode stretches it to full width and gives it
     * the bar colour, other modes wrap the content. Clearing the cached rows is needed because a
     * row's own background depends on bar mode.
     */
    private fun applyFlowBarMode() {
        if (!isFlowMode || !::flowLayout.isInitialized) return
        // The flag is passed to FlowLayout, which draws the bar.
        flowLayout.setBarModeEnabled(isBarMode)
        (flowLayout.layoutParams as? FrameLayout.LayoutParams)?.let { layoutParams ->
            layoutParams.width = if (isBarMode) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            flowLayout.layoutParams = layoutParams
        }
        // The bar colour uses the right-side background colour and the same 0.999 alpha rule as
        // the pills.
        if (isBarMode) {
            val colorHex = prefs.getString("background_color_right_key", "#000000") ?: "#000000"
            val alpha = (prefs.getString("background_alpha_right_key", "0.753") ?: "0.753").toFloatOrNull()
                ?.coerceIn(0f, 1f) ?: 0.753f
            val barAlpha = if (alpha >= 0.999f) 255 else (alpha * 255).toInt()
            flowLayout.setBarModeColor(ColorUtils.setAlphaComponent(Color.parseColor(colorHex), barAlpha))
        }
        // Clearing here makes the next refresh rebuild every pill with or without a background, as
        // bar mode now requires.
        clearViews()
        updateFlowPadding()
    }

    /**
     * Replaces all FlowLayout children when the key sequence differs from the last one. Because
     * only keys are compared, any code that replaces a cached row object must also empty lastKeys,
     * as onJsonArray does.
     */
    private fun updateFlowItems(items: List<Pair<String, LinearLayout>>) {
        if (!::flowLayout.isInitialized) return
        val keys = items.map { it.first }
        // List equality compares keys in order, so a reorder alone is enough to re-add the
        // children.
        if (keys != lastKeys) {
            flowLayout.removeAllViews()
            items.forEach { flowLayout.addView(it.second) }
            lastKeys = keys
        }
    }

    /**
     * Returns the cached row for this position or builds a TableRow with an optional label cell
     * and a value cell holding an icon and the text. Both TextViews use simple line breaking with
     * no hyphenation and unlimited lines.
     */
    private fun getOrCreateRow(key: String, withLabel: Boolean): RowViews {
        rowViews[key]?.let { return it }
        val selectedFont = selectedTypeface
        val row = TableRow(context).apply { gravity = Gravity.CENTER_VERTICAL }
        // The label fills the row height so its background lines up with the value cell's
        // background.
        val label = if (withLabel) TextView(context).apply { includeFontPadding = false; maxLines = Int.MAX_VALUE; breakStrategy = Layout.BREAK_STRATEGY_SIMPLE; hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE; typeface = selectedFont; gravity = Gravity.CENTER_VERTICAL }.also { row.addView(it, TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT)) } else null
        val iconView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER; visibility = View.GONE }
        val valueText = TextView(context).apply { includeFontPadding = false; maxLines = Int.MAX_VALUE; breakStrategy = Layout.BREAK_STRATEGY_SIMPLE; hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE; typeface = selectedFont; gravity = Gravity.CENTER_VERTICAL }
        val valueLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL; addView(iconView); addView(valueText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)) }
        row.addView(valueLayout, TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT))
        // The new row is cached before it is returned, so later refreshes reuse it.
        return RowViews(row, label, valueLayout, iconView, valueText).also { rowViews[key] = it }
    }

    /**
     * Brings the measuring paint in line with the text size and font, but only after paintDirty
     * has been set by a size or font change or by a mode switch.
     */
    private fun applyTextPaint() {
        if (!paintDirty) return
        val size = (prefs.getString("text_size_key", "12") ?: "12").toFloat()
        // Matches the rounding in setTextSizePx. For example, size 12 at density 2.75 gives 33.5,
        // which truncates to 33 px.
        textPaint.textSize = (size * effectiveDensity + 0.5f).toInt().toFloat()
        textPaint.typeface = selectedTypeface
        paintDirty = false
    }

    /**
     * Reapplies margins, padding, text size, colours, icon colour, alignment, background and font.
     * In table mode each step restyles the existing rows, and applyRowStyles returns at once while
     * no rows exist. In flow mode the work goes into the measuring paint and the metric cache.
     */
    private fun applyTextSettings() {
        val tv = if (::overlayTextView.isInitialized) overlayTextView else null
        updateHorizontalMargins()
        updateVerticalMargins()
        // In flow mode only the measuring paint and margins are updated here. The pills themselves
        // pick up the new style when onSharedPreferenceChanged clears them.
        if (!isFlowMode) applyRowStyles()
        val padding = dpToPx(prefs.getString("text_padding_key", "12")?.toIntOrNull() ?: 12)

        if (isFlowMode) {
            updateFlowPadding()
        } else tv?.let {
            it.setPadding(padding, padding, padding, padding)
            applyRowStyles()
        }

        // A non-numeric text-size string throws in toFloat.
        val size = (prefs.getString("text_size_key", "12") ?: "12").toFloat()
        if (!isFlowMode && tv != null) {
            setTextSizePx(tv, size)
            applyRowStyles()
        } else {
            // applyTextPaint only recomputes when paintDirty is set. Clearing the metric cache
            // makes later width measurements use the new style.
            applyTextPaint()
            clearMetricCache()
        }

        if (!isFlowMode) applyRowStyles()

        val color = runCatching { Color.parseColor(prefs.getString("text_color_right_key", "#FFFFFF") ?: "#FFFFFF") }.getOrDefault(Color.WHITE)
        if (!isFlowMode && tv != null) {
            tv.setTextColor(color)
            applyRowStyles()
        }

        // An unparsable colour falls back to white.
        val newIconColor = runCatching { Color.parseColor(prefs.getString("icon_color_key", "#FFFFFFFF") ?: "#FFFFFFFF") }.getOrDefault(Color.WHITE)
        // Clearing iconColorCache makes buildOrUpdateRow treat every flow icon as changed and set
        // it again.
        if (newIconColor != iconColor) { iconColor = newIconColor; iconColorCache.clear() }

        if (!isFlowMode) applyRowStyles()
        updateTextAlignment()
        if (!isFlowMode) applyRowStyles()

        if (!isFlowMode && tv != null) {
            // Unlike init, an unparsable corner value falls back to 18 here instead of throwing.
            val corners = dpToPx((prefs.getString("rounded_corners_right_key", "18") ?: "18").toIntOrNull() ?: 18).toFloat()
            val colorHex = prefs.getString("background_color_right_key", "#000000") ?: "#000000"
            val alpha = (prefs.getString("background_alpha_right_key", "0.753") ?: "0.753").toFloatOrNull()?.coerceIn(0f, 1f) ?: 0.753f
            val backgroundAlpha = if (alpha >= 0.999f) 255 else (alpha * 255).toInt()
            val finalColor = ColorUtils.setAlphaComponent(runCatching { Color.parseColor(colorHex) }.getOrDefault(Color.BLACK), backgroundAlpha)
            tv.background = GradientDrawable().apply { setColor(finalColor); cornerRadii = floatArrayOf(corners, corners, corners, corners, corners, corners, corners, corners) }
            applyRowStyles()
        }

        val selectedFont = selectedTypeface
        // Existing table rows switch font here. Rows created later pick up the font in
        // getOrCreateRow.
        if (!isFlowMode && tv != null) {
            tv.typeface = selectedFont
            rowViews.values.forEach { views -> views.label?.typeface = selectedFont; views.valueText.typeface = selectedFont }
        } else {
            applyTextPaint()
            clearMetricCache()
        }
    }

    /**
     * Styles every table row by its position. The first row gets top padding and top corners, the
     * last row bottom padding and bottom corners, and middle rows neither, so the rows join into
     * one rounded block per column.
     */
    private fun applyRowStyles() {
        // There is nothing to style in flow mode or before the first table refresh has recorded
        // rows.
        if (isFlowMode || !::verticalTable.isInitialized || lastRowKeys.isEmpty()) return
        val size = prefs.getString("text_size_key", "12")?.toFloatOrNull() ?: 12.0f
        val labelColor = runCatching { Color.parseColor(prefs.getString("text_color_left_key", "#FFFFFF") ?: "#FFFFFF") }.getOrDefault(Color.WHITE)
        val valueColor = runCatching { Color.parseColor(prefs.getString("text_color_right_key", "#FFFFFF") ?: "#FFFFFF") }.getOrDefault(Color.WHITE)
        val labelAlign = when (prefs.getString("text_align_left_key", "textStart") ?: "textStart") { "center" -> View.TEXT_ALIGNMENT_CENTER; "end" -> View.TEXT_ALIGNMENT_TEXT_END; else -> View.TEXT_ALIGNMENT_TEXT_START }
        val valueAlign = when (prefs.getString("text_align_right_key", "textStart") ?: "textStart") { "center" -> View.TEXT_ALIGNMENT_CENTER; "end" -> View.TEXT_ALIGNMENT_TEXT_END; else -> View.TEXT_ALIGNMENT_TEXT_START }
        val padding = dpToPx(prefs.getString("text_padding_key", "12")?.toIntOrNull() ?: 12)
        val padHalf = padding / 2
        val marginBoth = dpToPx((prefs.getString("margin_both_key", "0")?.toFloatOrNull() ?: 0f).toInt())
        val hideLabel = hideLeftOverlay
        // These two flags also round the corners on the side where the label and value columns
        // meet.
        val roundedLabel = prefs.getBoolean("rounded_corner_overall_left_key", false)
        val roundedValue = prefs.getBoolean("rounded_corner_overall_right_key", false)
        val labelBackgroundColor = (prefs.getString("background_color_left_key", "#000000") ?: "#000000").let { colorHex ->
            val alpha = (prefs.getString("background_alpha_left_key", "0.753") ?: "0.753").toFloatOrNull()?.coerceIn(0f, 1f) ?: 0.753f
            val backgroundAlpha = if (alpha >= 0.999f) 255 else (alpha * 255).toInt()
            ColorUtils.setAlphaComponent(runCatching { Color.parseColor(colorHex) }.getOrDefault(Color.BLACK), backgroundAlpha)
        }
        val labelCorners = dpToPx((prefs.getString("rounded_corners_left_key", "18") ?: "18").toIntOrNull() ?: 18).toFloat()
        val valueBackgroundColor = (prefs.getString("background_color_right_key", "#000000") ?: "#000000").let { colorHex ->
            val alpha = (prefs.getString("background_alpha_right_key", "0.753") ?: "0.753").toFloatOrNull()?.coerceIn(0f, 1f) ?: 0.753f
            val backgroundAlpha = if (alpha >= 0.999f) 255 else (alpha * 255).toInt()
            ColorUtils.setAlphaComponent(runCatching { Color.parseColor(colorHex) }.getOrDefault(Color.BLACK), backgroundAlpha)
        }
        val valueCorners = dpToPx((prefs.getString("rounded_corners_right_key", "18") ?: "18").toIntOrNull() ?: 18).toFloat()
        // Without a label column the value column also takes the outer corners
        val roundOuterValue = roundedValue || hideLabel
        // With a single row, index 0 is both first and last and gets all of its corners.
        val lastIndex = lastRowKeys.size - 1
        lastRowKeys.forEachIndexed { index, key ->
            val views = rowViews[key] ?: return@forEachIndexed
            val isFirst = index == 0; val isLast = index == lastIndex
            val valueView = views.valueText; setTextSizePx(valueView, size); valueView.setTextColor(valueColor); valueView.textAlignment = valueAlign
            // GradientDrawable corner radii come in pairs: top-left, top-right, bottom-right,
            // bottom-left. The value cell's right corners are rounded on the first and last rows,
            // and its left corners only when roundOuterValue holds.
            val innerTop = if (isFirst) valueCorners else 0f
            val innerBottom = if (isLast) valueCorners else 0f
            val outerTop = if (roundOuterValue && isFirst) valueCorners else 0f
            val outerBottom = if (roundOuterValue && isLast) valueCorners else 0f
            views.container.run {
                // For three rows with no options, row 0 gets a rounded top-right corner, row 2 a
                // rounded bottom-right corner, and row 1 stays square.
                background = GradientDrawable().apply { setColor(valueBackgroundColor); cornerRadii = floatArrayOf(outerTop, outerTop, innerTop, innerTop, innerBottom, innerBottom, outerBottom, outerBottom) }
                // The value cell takes only half the padding on its left when a label sits beside
                // it. Vertical padding is applied only at the top and bottom of the block.
                setPadding(if (!hideLabel) padHalf else padding, if (isFirst) padding else 0, padding, if (isLast) padding else 0)
            }
            views.label?.run {
                setTextSizePx(this, size); setTextColor(labelColor); textAlignment = labelAlign
                // The label's left corners follow the first and last rows. Its right corners are
                // rounded only when the rounded_corner_overall_left_key flag is set.
                val radius = if (isFirst) labelCorners else 0f
                val radiusBottom = if (isLast) labelCorners else 0f
                val innerRadiusTop = if (roundedLabel && isFirst) labelCorners else 0f
                val innerRadiusBottom = if (roundedLabel && isLast) labelCorners else 0f
                background = GradientDrawable().apply { setColor(labelBackgroundColor); cornerRadii = floatArrayOf(radius, radius, innerRadiusTop, innerRadiusTop, innerRadiusBottom, innerRadiusBottom, radiusBottom, radiusBottom) }
                // The right padding of the label adds the both-sides margin, which matches the
                // extra width added to labelW in refreshOverlay.
                setPadding(padding, if (isFirst) padding else 0, padHalf + marginBoth, if (isLast) padding else 0)
            }
        }
    }

    /**
     * Maps the right-side alignment preference ("center", "end", or anything else for start) onto
     * the table text view and restyles the rows. Flow mode ignores it.
     */
    private fun updateTextAlignment() {
        val alignment = when (prefs.getString("text_align_right_key", "textStart") ?: "textStart") { "center" -> View.TEXT_ALIGNMENT_CENTER; "end" -> View.TEXT_ALIGNMENT_TEXT_END; else -> View.TEXT_ALIGNMENT_TEXT_START }
        if (!isFlowMode && ::overlayTextView.isInitialized) {
            overlayTextView.textAlignment = alignment
            applyRowStyles()
        }
    }

    /**
     * Parses the position preference the same way init does, keeping the default on a parse error,
     * and applies it either to the flow layout or to the table container. Margins are recomputed
     * afterwards because they depend on the gravity.
     */
    private fun updateWindowPosition() {
        var position = 8388661
        val positionValue = prefs.getString("info_overlay_window_position", "8388661")
        if (positionValue != null) {
            try {
                position = positionValue.toInt()
            } catch (e: Exception) {
            }
        }
        windowPosition = position
        // The flow path returns early, and updateHorizontalMargins there also refreshes the flow
        // padding.
        if (isFlowMode) {
            updateFlowGravity()
            updateHorizontalMargins()
            updateVerticalMargins()
            return
        }
        // The container's FrameLayout gravity is replaced by the full position value.
        findViewById<LinearLayout>(2131428387)?.let { view ->
            (view.layoutParams as? FrameLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.gravity = windowPosition
                view.layoutParams = layoutParams
            }
        }
        updateHorizontalMargins()
        updateVerticalMargins()
    }

    /**
     * Applies the ignore-system-bars preference to the window's layout params. It works only when
     * the view has been added with WindowManager.LayoutParams and windowManager has been set,
     * otherwise it returns.
     */
    private fun updateWindowFlags() {
        // Before the view is attached, or in any parent other than a window, the cast fails and
        // nothing happens.
        val params = layoutParams as? WindowManager.LayoutParams ?: return
        val manager = windowManager ?: return
        // Turning the flag on allows layout over the system bars and, on API 28 and later, into
        // short-edge display cutouts. Turning it off removes both flags and restores the default
        // cutout mode.
        if (prefs.getBoolean("ignore_system_bars_key", false)) {
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            if (Build.VERSION.SDK_INT >= 28) params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else {
            // AND with the inverted mask clears just those two flags and leaves all the others
            // untouched.
            params.flags = params.flags and (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS).inv()
            if (Build.VERSION.SDK_INT >= 28) params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
        }
        manager.updateViewLayout(this, params)
    }

    /**
     * Puts the side margin on the edge the content is anchored to. Centred content gets no margin,
     * and bar mode in flow gets none either.
     */
    private fun updateHorizontalMargins() {
        // The horizontal mask drops the relative-direction bit, so START compares equal to LEFT
        // and END to RIGHT.
        val gravity = windowPosition and Gravity.HORIZONTAL_GRAVITY_MASK
        val isHorizontalCenter = gravity == Gravity.CENTER_HORIZONTAL
        var marginLeft = 0; var marginRight = 0
        if (isFlowMode) {
            (flowLayout.layoutParams as? FrameLayout.LayoutParams)?.let { layoutParams ->
                if (!isHorizontalCenter && !isBarMode) {
                    // flowLayout is accessed without an initialisation check, so this branch
                    // relies on flow-mode instances having inflated it in init.
                    val dpValue = prefs.getString("margin_width_key", "14")?.toFloatOrNull() ?: 14.0f
                    val px = dpToPx(dpValue.toInt())
                    // Every non-left, non-centred gravity, including right, takes the margin on
                    // the right.
                    marginLeft = if (gravity == Gravity.LEFT) px else 0
                    marginRight = if (gravity != Gravity.LEFT) px else 0
                }
                layoutParams.leftMargin = marginLeft; layoutParams.rightMargin = marginRight
                flowLayout.layoutParams = layoutParams
            }
            updateFlowPadding()
        } else {
            val dpValue = prefs.getString("margin_width_key", "14")?.toFloatOrNull() ?: 14.0f
            val px = dpToPx(dpValue.toInt())
            // The table path reads the margin preference directly, not the cached marginWidth
            // field, and gives centred content no margin.
            marginLeft = if (!isHorizontalCenter && gravity == Gravity.LEFT) px else 0
            marginRight = if (!isHorizontalCenter && gravity != Gravity.LEFT) px else 0
            findViewById<LinearLayout>(2131428387)?.let { view ->
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                    layoutParams.leftMargin = marginLeft; layoutParams.rightMargin = marginRight
                    view.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * The vertical counterpart of updateHorizontalMargins, using margin_height_key. Top-anchored
     * content gets a top margin, centred content none, and any other vertical gravity a bottom
     * margin. Bar mode does not suppress these margins.
     */
    private fun updateVerticalMargins() {
        val gravity = windowPosition and Gravity.VERTICAL_GRAVITY_MASK
        val isVerticalCenter = gravity == Gravity.CENTER_VERTICAL
        var marginTop = 0; var marginBottom = 0
        if (isFlowMode) {
            (flowLayout.layoutParams as? FrameLayout.LayoutParams)?.let { layoutParams ->
                if (!isVerticalCenter) {
                    // Both layouts read the height margin from preferences on each call; no field
                    // caches it.
                    val dpValue = prefs.getString("margin_height_key", "14")?.toFloatOrNull() ?: 14.0f
                    val px = dpToPx(dpValue.toInt())
                    // Every non-top, non-centred vertical gravity takes the margin at the bottom.
                    marginTop = if (gravity == Gravity.TOP) px else 0
                    marginBottom = if (gravity != Gravity.TOP) px else 0
                }
                layoutParams.topMargin = marginTop; layoutParams.bottomMargin = marginBottom
                flowLayout.layoutParams = layoutParams
            }
            updateFlowPadding()
        } else {
            val dpValue = prefs.getString("margin_height_key", "14")?.toFloatOrNull() ?: 14.0f
            val px = dpToPx(dpValue.toInt())
            marginTop = if (!isVerticalCenter && gravity == Gravity.TOP) px else 0
            marginBottom = if (!isVerticalCenter && gravity != Gravity.TOP) px else 0
            findViewById<LinearLayout>(2131428387)?.let { view ->
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                    layoutParams.topMargin = marginTop; layoutParams.bottomMargin = marginBottom
                    view.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Copies the window position to the flow layout's own gravity and derives the alignment of
     * items inside the flow from its horizontal part.
     */
    private fun updateFlowGravity() {
        if (!isFlowMode || !::flowLayout.isInitialized) return
        (flowLayout.layoutParams as? FrameLayout.LayoutParams)?.let { layoutParams -> layoutParams.gravity = windowPosition; flowLayout.layoutParams = layoutParams }
        // After masking, left and right become START and END for the item gravity, and anything
        // else, including centre, becomes CENTER_HORIZONTAL.
        val hGravity = when (windowPosition and Gravity.HORIZONTAL_GRAVITY_MASK) { Gravity.LEFT -> Gravity.START; Gravity.RIGHT -> Gravity.END; else -> Gravity.CENTER_HORIZONTAL }
        flowLayout.setItemGravity(hGravity)
        flowLayout.requestLayout()
    }

    /**
     * Sets the flow layout's inner padding and spacing. Horizontal padding is the pill padding,
     * plus the side margin when the content is centred. Vertical padding is a fixed 4 dp. For
     * example, at density 2.75 with defaults and top-right gravity, this gives 33 px left and
     * right and 11 px top and bottom.
     */
    private fun updateFlowPadding() {
        if (!isFlowMode) return
        val ignoreInsets = prefs.getBoolean("ignore_system_bars_key", false)
        val paddingDp = prefs.getString("pill_outer_padding_key", "12")?.toIntOrNull() ?: 12
        val paddingPx = dpToPx(paddingDp)
        val baseVertical = dpToPx(4)
        val horizontalMarginDp = prefs.getString("margin_width_key", "14")?.toFloatOrNull() ?: 14.0f
        val verticalMarginDp = prefs.getString("margin_height_key", "14")?.toFloatOrNull() ?: 14.0f
        val gravity = windowPosition
        val horizontalGravity = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        val isHorizontalCenter = horizontalGravity == Gravity.CENTER_HORIZONTAL
        val isVerticalCenter = verticalGravity == Gravity.CENTER_VERTICAL
        // When centred there is no side margin, so the margin is added as padding instead: 38 + 33
        // = 71 px in the example above.
        var paddingRight = (if (isHorizontalCenter) dpToPx(horizontalMarginDp.toInt()) else 0) + paddingPx
        // The left padding is dropped in bar mode, or when system bars are ignored, the side
        // margin is 0 and the content is anchored left. The right padding follows the same rule
        // for right anchoring.
        val paddingLeft = if (isBarMode || (ignoreInsets && horizontalMarginDp == 0f && !isHorizontalCenter && horizontalGravity == Gravity.LEFT)) 0 else paddingRight
        if (isBarMode || (ignoreInsets && horizontalMarginDp == 0f && !isHorizontalCenter && horizontalGravity == Gravity.RIGHT)) paddingRight = 0
        // Top and bottom padding are dropped in bar mode, or when the height margin is 0 and the
        // content is anchored to that edge. ignoreInsets does not matter here.
        val paddingTop = if (isBarMode || (verticalMarginDp == 0f && !isVerticalCenter && verticalGravity == Gravity.TOP)) 0 else baseVertical
        var paddingBottom = baseVertical
        if (isBarMode || (verticalMarginDp == 0f && !isVerticalCenter && verticalGravity == Gravity.BOTTOM)) paddingBottom = 0
        // Items keep their spacing in bar mode, but the spacing between lines becomes 0.
        val spacing = if (!isBarMode) paddingPx else 0
        flowLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        flowLayout.itemSpacing = paddingPx
        flowLayout.lineSpacing = spacing
        flowLayout.requestLayout()
    }

    /**
     * Despite its name, the argument is scaled by effectiveDensity and rounded to whole pixels.
     * Callers pass the text-size preference, so 12 at density 2.75 becomes 33 px.
     */
    private fun setTextSizePx(textView: TextView, sizePx: Float) { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sizePx * effectiveDensity + 0.5f).toInt().toFloat()) }
    /**
     * Rounds half up for positive values: 4 dp at density 2.625 is 10.5 + 0.5 = 11 px. The margin
     * and padding preferences are truncated to whole dp before conversion.
     */
    private fun dpToPx(dp: Int): Int = (dp * effectiveDensity + 0.5f).toInt()

    /**
     * True only when the frame rate is visible and the label column and every listed stat are
     * hidden. Titles and separators are not part of the test.
     */
    private fun updateFpsOnlyCached() {
        fpsOnlyCached = !hideFrameRate && hideLeftOverlay && hideDisplayResolution && hideCpuLoad && hideCpuClock && hideCpuTemperature && hideCpuGovernor && hideTime && hideDate && hideMemoryUsage && hideFreeStorage && hideExtStorage && hideConnection && hideConnDl && hideConnUl && hideVpn && hideAppMemoryUsage && hideAppStorage && hideAppName && hideIpPublic && hideIpLocal && hideIpVpn && hideIpDns && hideIpGateway && hideWifiSignal && hideAudioRoute && hideActiveProcessCount && hideWeather && hideNowPlaying && hideNowPlayingInfo && hideNowPlayingArtist && hideNowPlayingApp
    }

    /**
     * Applies each preference change. Size and font changes mark the paint dirty. A layout mode
     * change either recreates the overlay or switches between flow and bar, and returns early.
     * Other keys update cached values or flags, restyle, or clear caches, and updateFpsOnlyCached
     * runs at the end for every key that reaches it.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The paint is marked dirty before the text refresh below, so applyTextPaint recomputes
        // during the same call.
        if (key == "text_size_key" || key == "text_font_key") paintDirty = true
        // A null preferences object or an unparsable value falls back to mode 0, the table.
        if (key == "layout_mode_key") {
            val newMode = sharedPreferences?.getString("layout_mode_key", "0")?.toIntOrNull() ?: 0
            val wasFlow = isFlowMode
            activeLayoutMode = newMode
            // Moving between the table and the flow needs a different inflated layout. The view
            // clears its state, hands off to OverlayMetrics.recreateOverlay, and returns without
            // updating anything else.
            if (wasFlow != isFlowMode) {
                paintDirty = true; clearViews(); OverlayMetrics.recreateOverlay(context); return
            }
            // Switching between modes 1 and 2 keeps the same layout and only toggles the bar and
            // the margins.
            applyFlowBarMode(); updateHorizontalMargins(); return
        }

        // Keeps the cached numeric fields in step with their preferences. refreshOverlay reads
        // these fields instead of the preferences.
        when (key) {
            "icon_size_dp_key" -> iconSizeDp = sharedPreferences?.getString("icon_size_dp_key", "5")?.toFloatOrNull() ?: 5.0f
            "margin_both_key" -> marginBoth = sharedPreferences?.getString("margin_both_key", "0")?.toFloatOrNull() ?: 0.0f
            "text_padding_key" -> textPadding = sharedPreferences?.getString("text_padding_key", "12")?.toIntOrNull() ?: 12
            "margin_width_key" -> marginWidth = sharedPreferences?.getString("margin_width_key", "14")?.toFloatOrNull() ?: 14.0f
        }

        // Style keys restyle through applyTextSettings. In flow mode the pills are cleared first
        // and bar mode is reapplied, so every pill is rebuilt with the new style.
        if (key != null && key in textRefreshKeys) {
            if (isFlowMode) {
                clearViews(); if (isBarMode) applyFlowBarMode()
            }
            applyTextSettings()
        }

        // A new position changes the gravity, margins and flow padding.
        if (key == "info_overlay_window_position") { updateWindowPosition(); updateFlowPadding() }
        // Flow rows are cleared so the next refresh rebuilds them in the new order. The table path
        // reads the order on every refresh.
        if (key == "stat_order_key" && isFlowMode) { clearViews() }

        // Per-item boolean keys set the same flags as the bit configuration. init reads only the
        // bit configuration, so flags set this way last until the configuration changes or the
        // view is built again.
        when (key) {
            "memory_display_mode_key" -> {
                // A new display mode changes the memory text and label, so cached widths are
                // dropped.
                memoryDisplayMode = sharedPreferences?.getString("memory_display_mode_key", "0")?.toIntOrNull() ?: 0
                clearMetricCache()
            }
            "storage_display_mode_key" -> {
                // A new storage mode changes both internal and external storage text, so cached
                // widths are dropped.
                storageDisplayMode = sharedPreferences?.getString("storage_display_mode_key", "0")?.toIntOrNull() ?: 0
                clearMetricCache()
            }
            "hide_left_overlay_key" -> { hideLeftOverlay = sharedPreferences?.getBoolean("hide_left_overlay_key", false) == true; clearViews(); clearMetricCache() }
            "pref_hide_cpu_temperature_key" -> { hideCpuTemperature = sharedPreferences?.getBoolean("pref_hide_cpu_temperature_key", false) == true; clearMetricCache() }
            "pref_hide_app_memory_usage_key" -> { hideAppMemoryUsage = sharedPreferences?.getBoolean("pref_hide_app_memory_usage_key", false) == true; clearMetricCache() }
            "pref_hide_app_storage_key" -> { hideAppStorage = sharedPreferences?.getBoolean("pref_hide_app_storage_key", false) == true; clearMetricCache() }
            "pref_hide_active_process_count_key" -> { hideActiveProcessCount = sharedPreferences?.getBoolean("pref_hide_active_process_count_key", false) == true; clearMetricCache() }
            "pref_hide_video_title_key" -> hideVideoTitle = sharedPreferences?.getBoolean("pref_hide_video_title_key", false) == true
            "pref_hide_display_resolution_key" -> { hideDisplayResolution = sharedPreferences?.getBoolean("pref_hide_display_resolution_key", false) == true; clearMetricCache() }
            "pref_hide_video_resolution_key" -> { hideFrameRate = sharedPreferences?.getBoolean("pref_hide_video_resolution_key", false) == true; clearMetricCache() }
            "pref_hide_processor_title_key" -> hideProcessorTitle = sharedPreferences?.getBoolean("pref_hide_processor_title_key", false) == true
            "pref_hide_cpu_load_key" -> { hideCpuLoad = sharedPreferences?.getBoolean("pref_hide_cpu_load_key", false) == true; clearMetricCache() }
            "pref_hide_cpu_clock_key" -> { hideCpuClock = sharedPreferences?.getBoolean("pref_hide_cpu_clock_key", false) == true; clearMetricCache() }
            "pref_hide_cpu_governor_key" -> hideCpuGovernor = sharedPreferences?.getBoolean("pref_hide_cpu_governor_key", false) == true
            "pref_hide_other_title_key" -> { hideOtherTitle = sharedPreferences?.getBoolean("pref_hide_other_title_key", false) == true; clearMetricCache() }
            "pref_hide_time_key" -> { hideTime = sharedPreferences?.getBoolean("pref_hide_time_key", false) == true; clearMetricCache() }
            "pref_hide_date_key" -> { hideDate = sharedPreferences?.getBoolean("pref_hide_date_key", false) == true; clearMetricCache() }
            "pref_hide_memory_usage_key" -> { hideMemoryUsage = sharedPreferences?.getBoolean("pref_hide_memory_usage_key", false) == true; clearMetricCache() }
            "pref_hide_free_storage_key" -> { hideFreeStorage = sharedPreferences?.getBoolean("pref_hide_free_storage_key", false) == true; clearMetricCache() }
            "pref_hide_ext_storage_key" -> { hideExtStorage = sharedPreferences?.getBoolean("pref_hide_ext_storage_key", false) == true; clearMetricCache() }
            "pref_hide_connection_key" -> { hideConnection = sharedPreferences?.getBoolean("pref_hide_connection_key", false) == true; clearMetricCache() }
            "pref_hide_app_name_key" -> { hideAppName = sharedPreferences?.getBoolean("pref_hide_app_name_key", false) == true; clearMetricCache() }
            "show_icons_key" -> { hideIcons = sharedPreferences != null && !sharedPreferences.getBoolean("show_icons_key", true); if (isFlowMode) clearViews(); clearMetricCache() }
            "request_key" -> { sharedPreferences?.getBoolean("request_key", true) }
            "info_overlay_configuration" -> {
                // Re-reads every flag from the bit configuration in the same way as init,
                // converting an int-stored value to a long in the same way. hideIcons is not part
                // of this; it has its own key.
                var config = 2336469612383L
                if (sharedPreferences != null) {
                    try {
                        // A null preferences object keeps the default configuration.
                        config = sharedPreferences.getLong("info_overlay_configuration", 2336469612383L)
                    } catch (e: Exception) {
                        // Like init, an int-stored value is widened and written back as a long.
                        val storedConfig = sharedPreferences.getInt("info_overlay_configuration", 7403359)
                        val editor = sharedPreferences.edit()
                        config = storedConfig.toLong()
                        editor.putLong("info_overlay_configuration", config)
                        editor.apply()
                    }
                }
                // Each flag is true when its bit is clear.
                hideLeftOverlay = (0x8000L and config) == 0L
                hideConnectivityTitle = (0x20000000000L and config) == 0L
                hideCpuTemperature = (0x40L and config) == 0L
                hideAppMemoryUsage = (0x2000L and config) == 0L
                hideAppStorage = (0x10000L and config) == 0L
                hideSep1 = (0x200000L and config) == 0L
                hideSep2 = (0x400000L and config) == 0L
                hideSep3 = (0x2000000000L and config) == 0L
                hideVideoTitle = (1L and config) == 0L
                hideDisplayResolution = (2L and config) == 0L
                hideFrameRate = (4L and config) == 0L
                hideProcessorTitle = (8L and config) == 0L
                hideCpuLoad = (0x10L and config) == 0L
                hideCpuClock = (0x20L and config) == 0L
                hideCpuGovernor = (0x80L and config) == 0L
                hideOtherTitle = (0x100L and config) == 0L
                hideTime = (0x200L and config) == 0L
                hideDate = (0x20000L and config) == 0L
                hideMemoryUsage = (0x1000L and config) == 0L
                hideFreeStorage = (0x40000L and config) == 0L
                hideExtStorage = (0x1000000L and config) == 0L
                hideConnection = (0x400L and config) == 0L
                hideConnUl = (0x80000L and config) == 0L
                hideConnDl = (0x100000L and config) == 0L
                hideVpn = (0x800L and config) == 0L
                hideAppName = (0x4000L and config) == 0L
                hideIpPublic = (0x40000000L and config) == 0L
                hideIpLocal = (0x80000000L and config) == 0L
                hideIpVpn = (0x100000000L and config) == 0L
                hideIpDns = (0x200000000L and config) == 0L
                hideIpGateway = (0x400000000L and config) == 0L
                hideWifiSignal = (0x800000000L and config) == 0L
                hideAudioRoute = (0x1000000000L and config) == 0L
                hideActiveProcessCount = (0x800000L and config) == 0L
                hideWeather = (0x2000000L and config) == 0L
                hideNowPlaying = (0x4000000L and config) == 0L
                hideNowPlayingInfo = (0x8000000L and config) == 0L
                hideNowPlayingArtist = (0x10000000L and config) == 0L
                hideNowPlayingApp = (0x20000000L and config) == 0L
                // Every cached row and width is dropped so the next refresh builds exactly the
                // now-visible set.
                clearViews(); clearMetricCache()
            }
            "ignore_system_bars_key" -> { updateWindowFlags(); updateFlowPadding() }
        }
        // Runs after every handled key except the layout-mode branch, which returns earlier.
        updateFpsOnlyCached()
    }

    /**
     * Maps a stat key to its tintable default icon. Connection type and VPN icons depend on the
     * collector's live state, and unknown keys give null.
     */
    private fun getDefaultIcon(key: String): Drawable? {
        // A resource of 0 means no icon for that key.
        val resId = when (key) {
            "wifi_signal" -> 2131231405; "governor" -> 2131231289; "ext_storage" -> 2131231462
            "cpu_clock" -> 2131231233; "resolution" -> 2131231452; "ip_public" -> 2131231438
            "bg_process_limit" -> 2131231256; "ip_vpn" -> 2131231535; "memory" -> 2131231379
            "app_storage_usage" -> 2131231483
            "conn_type" -> when (collector.networkType.trim()) {
                "WiFi" -> 2131231541; "Cellular" -> 2131231207; "Ethernet" -> 2131231260; else -> 2131231458
            }
            "gateway" -> 2131231457; "dns" -> 2131231248; "fps" -> 2131231172
            "vpn" -> if (collector.vpnActive) 2131231534 else 2131231536
            "date" -> 2131231197; "time" -> 2131231137; "cpu_load" -> 2131231233; "cpu_temp" -> 2131231497
            "audio_route" -> 2131231533; "conn_dl" -> 2131231252; "conn_ul" -> 2131231522
            "now_playing_info" -> 2131231397; "app_storage" -> 2131231379; "app_name" -> 2131231147
            "free_storage" -> 2131231483; "now_playing_artist" -> 2131231168; "ip_local" -> 2131231436
            else -> 0
        }
        // A null return leaves the table row without an icon.
        return if (resId != 0) ResourcesCompat.getDrawable(resources, resId, null) else null
    }

    /**
     * Static helpers. buildOrUpdateRow, createItem and iconIfVisible take the view as an argument
     * and use its private state.
     */
    companion object {
        /** The update step for app.actions.DispatchTask kind 22, which posts it on the view. */
        @JvmStatic
        fun refreshOverlay(view: InfoOverlayView) = view.refreshOverlay()

        /**
         * Formats milliseconds as m:ss, or h:mm:ss from one hour up. Negative input counts as 0.
         * For example, 65000 gives "1:05" and 3723000 gives "1:02:03".
         */
        @JvmStatic
        fun formatDuration(ms: Long): String {
            // Integer division drops partial seconds.
            val totalSeconds = if (ms < 0) 0 else ms / 1000
            // The minutes are the remainder after whole hours, so 3723 s gives h = 1, m = 2, s =
            // 3.
            val h = totalSeconds / 3600; val m = totalSeconds % 3600 / 60; val s = totalSeconds % 60
            // Locale.US keeps the digits and separators fixed whatever the device locale.
            return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
        }

        /**
         * Divides by powers of 1024 but moves to the next unit at 1000 of the current one. For
         * example, 1,000,000 bytes gives "976KB", 1,100,000 gives "1.05MB", and 1,048,576,000
         * gives "0.98GB".
         */
        @JvmStatic
        fun formatBytes(bytes: Long): String {
            // Zero and negative sizes both give "0 B", and anything under 1024 is shown in bytes.
            if (bytes <= 0) return "0 B"; if (bytes < 1024) return "$bytes B"
            // The KB step uses integer division, so it has no decimals. The larger units show two
            // decimals.
            return when { bytes < 1024 * 1000 -> String.format(Locale.US, "%dKB", bytes / 1024); bytes < 1024L * 1024 * 1000 -> String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024.0)); bytes < 1024L * 1024 * 1024 * 1000 -> String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024.0 * 1024.0)); else -> String.format(Locale.US, "%.2fTB", bytes / (1024.0 * 1024.0 * 1024.0 * 1024.0)) }
        }

        /**
         * Returns the cached pill for a key after updating it in place, or builds and caches a new
         * one. Updating changes the text, the minimum width, the padding and the icon. A row built
         * without an icon view has nothing to update, so callers drop the key from itemCache when
         * the icon source changes kind.
         */
        @JvmStatic
        private fun buildOrUpdateRow(ctx: InfoOverlayView, key: String, iconSourceOrRes: Any, value: String, minWidth: Int): LinearLayout {
            // A cached row found here is reused in place. Without one, the code falls through to
            // createStatRow at the end.
            val existingLayout = ctx.itemCache[key]
            val iconCache = ctx.iconColorCache

            // Reuse path. Each property is written only when it differs from the view's current
            // state.
            if (existingLayout != null) {
                val existingText = ctx.textCache[key]
                if (existingText != null) {
                    if (existingText.text != value) existingText.text = value
                    // A width of 0 never lowers an existing minimum width.
                    if (minWidth > 0 && existingText.minWidth != minWidth) existingText.minWidth = minWidth
                }

                // The padding follows the current preference. Rows are cleared on padding changes
                // anyway, because text_padding_key is one of the text refresh keys.
                val paddingPx = ctx.dpToPx(ctx.prefs.getString("text_padding_key", "12")?.toIntOrNull() ?: 12)
                if (existingLayout.paddingLeft != paddingPx) existingLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

                // In a row without an icon the first child is the value text itself, which is why
                // the identity checks below exclude it.
                val firstChild = existingLayout.getChildAt(0)
                // An ImageView first child means a resource or Drawable icon.
                val imageView = if (firstChild !== existingText && firstChild is ImageView) firstChild else null
                // A TextView first child that is not the value text is a text icon built from a
                // String source.
                val iconView = if (imageView == null && firstChild !== existingText && firstChild is TextView) firstChild else null

                // For text icons, only visibility and alpha are updated. The text of the icon is
                // left as it is.
                if (iconView != null) {
                    val visibility = if (ctx.hideIcons) View.GONE else View.VISIBLE
                    if (iconView.visibility != visibility) iconView.visibility = visibility
                    if (!ctx.hideIcons) {
                        iconView.alpha = ((ctx.iconColor ushr 24) and 0xFF) / 255f
                        // A text icon returns early while icons are shown. When hidden, the method
                        // still reaches the final return below.
                        return existingLayout
                    }
                } else if (imageView != null) {
                    // The weather icon stays visible even when icons are hidden.
                    val visibility = if (!ctx.hideIcons || key == "weather") View.VISIBLE else View.GONE
                    if (imageView.visibility != visibility) imageView.visibility = visibility
                    if (visibility == View.VISIBLE) {
                        // For resource icons the image is set again only when the resource id
                        // differs from the cached one. The tint and alpha are applied on every
                        // call, so a new icon colour takes effect.
                        if (iconSourceOrRes is Int) {
                            val cachedRes = iconCache[key]
                            // After applyTextSettings clears iconColorCache, every resource icon
                            // counts as changed.
                            if (cachedRes == null || cachedRes != iconSourceOrRes) {
                                imageView.setImageResource(iconSourceOrRes)
                                iconCache[key] = iconSourceOrRes
                            }
                            val iconColor = ctx.iconColor
                            // The tint is made opaque, and the colour's alpha is applied once
                            // through view alpha.
                            imageView.setColorFilter(iconColor or 0xFF000000.toInt())
                            imageView.imageAlpha = 0xFF
                            imageView.alpha = if (ctx.hideIcons && key != "weather") 0f else ((iconColor ushr 24) and 0xFF) / 255f
                            imageView.setPadding(0, 0, 0, 0)
                            return existingLayout
                        }
                        // Drawable icons are compared by identity hash, so the same instance is
                        // not set again, while a new instance with the same pixels is.
                        if (iconSourceOrRes is Drawable) {
                            val cachedHash = iconCache[key]
                            // System.identityHashCode depends on the object, not on its contents.
                            val hash = System.identityHashCode(iconSourceOrRes)
                            if (cachedHash == null || cachedHash != hash) {
                                imageView.setImageDrawable(iconSourceOrRes)
                                imageView.clearColorFilter()
                                iconCache[key] = System.identityHashCode(iconSourceOrRes)
                            }
                            val iconAlpha = (ctx.iconColor ushr 24) and 0xFF
                            imageView.imageAlpha = 0xFF
                            imageView.alpha = iconAlpha / 255f
                            // Padding is 12% of the pixel size fixed at creation, matching
                            // createStatRow's Drawable branch.
                            val pad = (imageView.layoutParams.width * 0.12f).toInt()
                            imageView.setPadding(pad, pad, pad, pad)
                        }
                    }
                }
                return existingLayout
            }

            // Creation path. The new row is cached together with its icon source and value
            // TextView, so later calls take the reuse path.
            val unifiedRow = ctx.createStatRow(minWidth, iconSourceOrRes, key, value)
            ctx.itemCache[key] = unifiedRow

            // An icon source of 0 records nothing, so a later refresh that passes a real resource
            // finds no cached entry and no ImageView, and leaves the row without an icon.
            if (iconSourceOrRes is Int && iconSourceOrRes != 0) iconCache[key] = iconSourceOrRes
            else if (iconSourceOrRes is Drawable) iconCache[key] = System.identityHashCode(iconSourceOrRes)

            // The value TextView is always the last child, whatever icon precedes it.
            val tv = unifiedRow.getChildAt(unifiedRow.childCount - 1) as? TextView
            if (tv != null) ctx.textCache[key] = tv
            return unifiedRow
        }

        /**
         * Returns the key's default drawable when icons are visible, otherwise null.
         */
        @JvmStatic private fun iconIfVisible(visible: Boolean, ctx: InfoOverlayView, key: String) = if (visible) ctx.getDefaultIcon(key) else null

        /**
         * Builds one table row for a key, or returns null to skip it. Title keys give label-only
         * rows with an invisible mark as their value, and only while the label column is shown.
         * Separators give rows with a single space in both columns. "cpu_clock" and "now_playing"
         * return null because refreshOverlay builds them itself, and unknown keys are dropped.
         */
        @JvmStatic
        private fun createItem(ctx: InfoOverlayView, hasCpu: Boolean, hasConn: Boolean, resolution: String, governor: String, cConnected: Boolean, cState: String, iconsVisible: Boolean, key: String): StatItem? {
            // hasCpu gates the processor title and hasConn the connectivity title, so a section
            // title appears only if its section can contain something. The DNS value has its
            // commas turned into newlines, so each server gets its own line.
            return when (key) {
                "title_cpu" -> if (hasCpu && !ctx.hideProcessorTitle && !ctx.hideLeftOverlay) StatItem("\u200E", null, ctx.getLocalizedString(2132083131)) else null
                "wifi_signal" -> if (!ctx.hideWifiSignal && ctx.wifiSignal > -200) {
                    // The -200 sentinel hides the row. A reading of -57 shows as "-57 dBm" with a
                    // measured minimum width.
                    val s = "${ctx.wifiSignal} dBm"
                    StatItem(s, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132084877), minWidth = OverlayMetrics.measureWidth("wifi_signal", s, ctx.textPaint).toInt())
                } else null
                "governor" -> if (!ctx.hideCpuGovernor && governor.isNotEmpty()) StatItem(governor, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083133)) else null
                "ext_storage" -> {
                    // The storage, memory and other formatted items are empty whenever no total
                    // has been reported, and then no row is shown.
                    if (ctx.hideExtStorage) null else {
                        val formatted = ctx.extStorageFormatted
                        if (formatted.isNotEmpty()) StatItem(formatted, iconIfVisible(iconsVisible, ctx, key), ctx.extStorageLabel, minWidth = OverlayMetrics.measureWidth("ext_storage", formatted, ctx.textPaint).toInt()) else null
                    }
                }
                "cpu_clock" -> null
                "resolution" -> if (!ctx.hideDisplayResolution && resolution.isNotEmpty()) StatItem(resolution, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083242)) else null
                "ip_public" -> if (!ctx.hideIpPublic && ctx.publicIp.isNotEmpty()) StatItem(ctx.publicIp, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132084236)) else null
                "bg_process_limit" -> {
                    // As in the flow path, -1 shows the localized placeholder, while values below
                    // -1 hide the row.
                    if (!ctx.hideActiveProcessCount && ctx.activeProcessCount >= -1) {
                        val s = if (ctx.activeProcessCount == -1) ctx.getLocalizedString(2132084234) else ctx.activeProcessCount.toString()
                        StatItem(s, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132082954), minWidth = OverlayMetrics.measureWidth("bg_process_limit", s, ctx.textPaint).toInt())
                    } else null
                }
                "ip_vpn" -> if (!ctx.hideIpVpn && ctx.vpnIp.isNotEmpty()) StatItem(ctx.vpnIp, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132084833)) else null
                "memory" -> {
                    if (ctx.hideMemoryUsage) null else {
                        val formatted = ctx.formattedMemory
                        if (formatted.isNotEmpty()) StatItem(formatted, iconIfVisible(iconsVisible, ctx, key), ctx.memoryLabel, minWidth = OverlayMetrics.measureWidth("memory", formatted, ctx.textPaint).toInt()) else null
                    }
                }
                "app_storage_usage" -> if (!ctx.hideAppStorage && ctx.appStorageUsage.isNotEmpty()) StatItem(ctx.appStorageUsage, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132082886), minWidth = OverlayMetrics.measureWidth("app_storage_usage", ctx.appStorageUsage, ctx.textPaint).toInt()) else null
                "conn_type" -> {
                    if (!ctx.hideConnection) {
                        // Connected states show the localized type name, or the raw string for
                        // unknown types. Without a connection the localized no-connection text is
                        // shown instead.
                        val l = if (cConnected) when (cState) { "WiFi" -> ctx.getLocalizedString(2132084872); "Cellular" -> ctx.getLocalizedString(2132083020); "Ethernet" -> ctx.getLocalizedString(2132083319); else -> cState } else ctx.getLocalizedString(2132084071)
                        StatItem(l, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083119), minWidth = OverlayMetrics.measureWidth("conn_type", l, ctx.textPaint).toInt())
                    } else null
                }
                "gateway" -> if (!ctx.hideIpGateway && ctx.gatewayInfo.isNotEmpty()) StatItem(ctx.gatewayInfo, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083459)) else null
                "dns" -> if (!ctx.hideIpDns && ctx.dnsInfo.isNotEmpty()) StatItem(ctx.dnsInfo.replace(",", "\n"), iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083243)) else null
                "fps" -> if (!ctx.hideFrameRate) StatItem(ctx.frameRate, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083365), minWidth = OverlayMetrics.measureWidth("fps", ctx.frameRate, ctx.textPaint).toInt()) else null
                "vpn" -> if (!ctx.hideVpn) StatItem(ctx.getLocalizedString(if (ctx.collector.vpnActive) 2132084835 else 2132084834), iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132084832)) else null
                "date" -> if (!ctx.hideDate && ctx.localDate.isNotEmpty()) StatItem(ctx.localDate, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083181)) else null
                "sep1" -> if (!ctx.hideSep1) StatItem(" ", null, " ") else null
                "sep2" -> if (!ctx.hideSep2) StatItem(" ", null, " ") else null
                "sep3" -> if (!ctx.hideSep3) StatItem(" ", null, " ") else null
                "time" -> if (!ctx.hideTime && ctx.localTime.isNotEmpty()) StatItem(ctx.localTime, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132084517), minWidth = OverlayMetrics.measureWidth("time", ctx.localTime, ctx.textPaint).toInt()) else null
                "cpu_load" -> {
                    // The CPU load row uses the same formatting and width measurement as the flow
                    // path.
                    if (!ctx.hideCpuLoad && ctx.cpuUsageTotal.trim().isNotEmpty()) {
                        val t = OverlayMetrics.formatCpuLoad(ctx.cpuUsageTotal)
                        StatItem(t, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083136), minWidth = OverlayMetrics.measureWidth("cpu_load", t, ctx.textPaint).toInt())
                    } else null
                }
                "cpu_temp" -> if (!ctx.hideCpuTemperature && ctx.cpuTemp.isNotEmpty()) StatItem(ctx.cpuTemp, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083135), minWidth = OverlayMetrics.measureWidth("cpu_temp", ctx.cpuTemp, ctx.textPaint).toInt()) else null
                "audio_route" -> if (!ctx.hideAudioRoute && ctx.audioRoute.isNotEmpty()) StatItem(ctx.audioRoute, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132082904)) else null
                "title_other" -> if (!ctx.hideOtherTitle && !ctx.hideLeftOverlay) StatItem("\u200E", null, ctx.getLocalizedString(2132084147)) else null
                "title_video" -> if (!ctx.hideVideoTitle && !ctx.hideLeftOverlay) StatItem("\u200E", null, ctx.getLocalizedString(2132084749)) else null
                "conn_dl" -> if (!ctx.hideConnDl && cConnected) StatItem(ctx.connDownloadRate, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083120), minWidth = OverlayMetrics.measureWidth("conn_dl", ctx.connDownloadRate, ctx.textPaint).toInt()) else null
                "conn_ul" -> if (!ctx.hideConnUl && cConnected) StatItem(ctx.connUploadRate, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083121), minWidth = OverlayMetrics.measureWidth("conn_ul", ctx.connUploadRate, ctx.textPaint).toInt()) else null
                "now_playing" -> null
                "app_storage" -> if (!ctx.hideAppMemoryUsage && ctx.appMemoryUsage.isNotEmpty()) StatItem(ctx.appMemoryUsage, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132082882), minWidth = OverlayMetrics.measureWidth("app_storage", ctx.appMemoryUsage, ctx.textPaint).toInt()) else null
                "app_name" -> if (!ctx.hideAppName && ctx.appName.isNotEmpty()) StatItem(ctx.appName, if (iconsVisible) ctx.appIcon ?: ctx.getDefaultIcon("app_name") else null, ctx.getLocalizedString(2132083362), ctx.appIcon != null) else null
                "weather" -> {
                    // A decoded weather icon is shown even when icons are hidden and keeps its
                    // colours. Without one, the default icon appears only when icons are visible
                    // and is tinted.
                    if (!ctx.hideWeather && ctx.weatherTemp.isNotEmpty()) {
                        val icon = ctx.weatherIcon
                        // iconsVisible only decides whether the default icon is used; it never
                        // hides a decoded weather icon.
                        val drawable = icon ?: if (iconsVisible) ctx.getDefaultIcon(key) else null
                        // The last argument is true only for a decoded icon, which keeps it
                        // untinted in the table row.
                        StatItem(ctx.weatherTemp, drawable, ctx.getLocalizedString(2132084837), icon != null)
                    } else null
                }
                "title_connectivity" -> if (hasConn && !ctx.hideConnectivityTitle && !ctx.hideLeftOverlay) StatItem("\u200E", null, ctx.getLocalizedString(2132083122)) else null
                "free_storage" -> {
                    if (ctx.hideFreeStorage) null else {
                        val formatted = ctx.freeStorageFormatted
                        if (formatted.isNotEmpty()) StatItem(formatted, iconIfVisible(iconsVisible, ctx, key), ctx.storageLabel, minWidth = OverlayMetrics.measureWidth("free_storage", formatted, ctx.textPaint).toInt()) else null
                    }
                }
                "ip_local" -> if (!ctx.hideIpLocal && ctx.localIp.isNotEmpty()) StatItem(ctx.localIp, iconIfVisible(iconsVisible, ctx, key), ctx.getLocalizedString(2132083755)) else null
                else -> null
            }
        }
    }
}
