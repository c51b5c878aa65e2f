/*
 * Hosts a WebView with a cursor image and a hint label on top, and drives the page from a TV
 * remote. It injects JavaScript that styles focus, sorts the focused element into kinds (native
 * slider, select, number buttons, seek bar), moves focus by screen position and steps sliders and
 * seek bars. It also builds MotionEvents and dispatches them into the WebView to play glides,
 * flings and two-pointer drags. Every job runs on one main-thread scope with a SupervisorJob, and
 * task objects such as EdgeSnapLoop, GlideToTask and AutoHideTask receive this view.
 * KeyEventWebView reads and writes the shared position, timing and key flags through @JvmField
 * fields. setupPage sets ready, which lets onJsonArray push system info into the page; clearCache
 * and detaching cancel the scope and unregister the listener.
 */
package app.touch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.MotionEvent
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.entity.WebWidgetEntity
import dev.talbera.meldalin.AppSettings
import dev.talbera.meldalin.util.JsonArrayCallback
import dev.talbera.meldalin.util.SystemInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

class TvWidgetView(context: Context) : FrameLayout(context), JsonArrayCallback {
    /**
     * Settings singleton, read here for the cursor look, the edge-swipe options, the swipe
     * duration and the scroll size.
     */
    @JvmField internal val config     = AppSettings.getInstance(context)
    /**
     * Current virtual pointer position in view pixels. updateCursorPosition, flingTo, animateSwipe
     * and onTouch all read it.
     */
    @JvmField internal val touchPoint = PointF(0f, 0f)
    /**
     * Last direction passed to onTouch. When both components are zero at a press, a new touch
     * session starts. flingTo multiplies it by stepSize for keys other than the four D-pad arrows.
     */
    @JvmField internal val offsetVector  = PointF(0f, 0f)
    /**
     * SupervisorJob means one failing task does not cancel its siblings. clearCache and
     * onDetachedFromWindow cancel the scope for good, so jobs launched on it later never run their
     * blocks.
     */
    internal val scope      = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Point where the current press began. On release it is compared with touchPoint to detect a
     * release that did not move.
     */
    internal val anchorPoint   = PointF()
    /**
     * Holds the EdgeSnapLoop started by a new press. Each new press and each release cancels it.
     */
    internal var touchJob: Job? = null
    /**
     * AutoHideTask job. startPolling replaces it, and a new press cancels it.
     */
    internal var pollJob:  Job? = null
    /**
     * Fling or swipe job from flingTo or animateSwipe. A new one always cancels the previous one.
     */
    @JvmField internal var moveJob:  Job? = null
    internal var textFadeJob: Job? = null
    var currentEntity: WebWidgetEntity? = null
    var widgetUid: String = ""
    /**
     * Starts as "NAV", the same token focusScript returns when the focused element is of no
     * special kind.
     */
    @JvmField internal var navMode = "NAV"
    /**
     * Inset that updateCursorPosition uses to keep the drawn cursor inside the view.
     */
    internal var edgeMargin = 0f

    private val webContainer: FrameLayout
    @JvmField internal val webView: KeyEventWebView
    internal val cursorView: ImageView
    internal val hintView:   TextView

    /**
     * Same WebView, typed as the plain platform class.
     */
    internal val webViewRef: WebView
        get() = webView

    internal var cursorMode      = false
    /**
     * Written into the page as window.isDpadNavMode by setupPage. While true, the injected keydown
     * handler lets arrow keys through to the page.
     */
    @JvmField internal var dpadNavMode     = false
    internal var screenCapture   = false
    internal var usePageGestures = false

    // -2 / 2: horizontal edge swipe, -1 / 1: vertical edge swipe, 0: none
    @JvmField internal var swipeDirection = 0
    internal var hoverActive    = false

    /**
     * True only while sendTabKey dispatches its synthetic Tab pair.
     */
    internal var suppressKeys     = false
    internal var pendingRelease   = false
    internal var pendingTap       = false
    internal var pendingTime      = 0L
    /**
     * Basis of isIdleTooLong. Any press after 15 s of quiet re-shows the cursor.
     */
    @JvmField internal var lastTouchTime    = 0L
    internal var lastSeenTime     = 0L
    /**
     * Stamped when an edge-swipe glide is launched.
     */
    internal var edgeSwipeTime    = 0L
    internal var dragging         = false
    internal var animating        = false
    internal var seekActive       = false
    internal var edgeHit          = false

    internal val pendingValues = mutableMapOf<String, Any?>()
    /**
     * Controls both cursor visibility and, through tvSetCursorMode in the page, whether the
     * injected focus outline style is disabled.
     */
    @JvmField internal var cursorModeOn  = false
    @JvmField internal var flingSpeed    = 0f
    internal var ready = false

    /**
     * Pixels moved per fling or edge-swipe step. Callers take abs(), so the sign is ignored.
     */
    @JvmField internal var stepSize     = 75

    init {
        // The cursor is either the bundled image or a circle drawn to scale with the screen's
        // longer side.
        cursorView = ImageView(context).apply {
            layoutParams = LayoutParams(-2, -2)
            if (config.showCursorImage) {
                setImageResource(dev.talbera.meldalin.R.drawable.cursor)
            } else {
                // API 30 and up reads the window bounds, while older devices fall back to the real
                // display metrics.
                val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val screenMax = if (Build.VERSION.SDK_INT >= 30) {
                    val bounds = manager.currentWindowMetrics.bounds
                    max(bounds.width(), bounds.height())
                } else {
                    val metrics = DisplayMetrics()
                    manager.defaultDisplay.getRealMetrics(metrics)
                    max(metrics.widthPixels, metrics.heightPixels)
                }
                // Falls back to 1080 if the size reads as zero. Example with 1920: radius =
                // 1920/110 = 17 and stroke = 1920/400 = 4 (integer division), so ds = (17+4)*2+2 =
                // 44, giving a 44×44 bitmap centred at 22.
                val sz     = screenMax.takeIf { it > 0 } ?: 1080
                val radius = (sz / 110).toFloat()
                val sw     = (sz / 400).toFloat()
                val ds     = ((radius + sw) * 2).toInt() + 2
                val bmp    = Bitmap.createBitmap(ds, ds, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                val cx     = ds / 2f
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.argb(128, 255, 255, 255)
                    style = Paint.Style.FILL
                }.also { canvas.drawCircle(cx, cx, radius, it) }
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color       = Color.GRAY
                    style       = Paint.Style.STROKE
                    strokeWidth = sw
                }.also { canvas.drawCircle(cx, cx, radius, it) }
                setImageDrawable(BitmapDrawable(resources, bmp))
            }
            // Hidden until updateCursorVisibility shows it.
            visibility = INVISIBLE
        }

        // Top-right label. showHint makes it visible and FadeOutTask hides it again.
        hintView = TextView(context).apply {
            val lp = LayoutParams(-2, -2).apply {
                gravity = Gravity.TOP or Gravity.END; topMargin = 32; rightMargin = 32
            }
            layoutParams = lp
            setPadding(24, 12, 24, 12)
            setBackgroundColor(Color.argb(180, 0, 0, 0))
            setTextColor(Color.WHITE)
            textSize   = 18f
            visibility = INVISIBLE
        }

        // KeyEventWebView receives this view so its key handling can reach the fields and aliases
        // below.
        webView = KeyEventWebView(context, this).apply {
            setBackgroundColor(Color.TRANSPARENT)
            settings.javaScriptEnabled                = true
            settings.allowFileAccess                  = true
            settings.domStorageEnabled                = true
            settings.mediaPlaybackRequiresUserGesture = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webViewClient = OwnerPageClient(this@TvWidgetView)
        }

        // Repeats part of the setup above. It also stops scripts in file: pages from reading other
        // file: URLs or any other origin, while allowFileAccess stays on.
        val v = webView
        v.settings.javaScriptEnabled              = true
        v.settings.domStorageEnabled              = true
        v.settings.allowFileAccess                = true
        v.settings.allowFileAccessFromFileURLs    = false
        v.settings.allowUniversalAccessFromFileURLs = false
        v.setBackgroundColor(Color.TRANSPARENT)
        v.setLayerType(LAYER_TYPE_HARDWARE, null)

        // Children are added in order web, cursor, hint, so in the FrameLayout the cursor draws
        // over the page and the hint draws over both.
        webContainer = FrameLayout(context).apply {
            layoutParams = LayoutParams(-1, -1); addView(webView)
        }

        addView(webContainer); addView(cursorView); addView(hintView)
    }

    /**
     * Injected script: publishes isDpadNavMode and adds the focus outline style only once (the id
     * check prevents duplicates). It defines tvSetCursorMode to disable that style while cursor
     * mode is on. It gives tabindex 0 to divs and spans whose id or class is a whole seek token
     * ("progress" matches, "progress-bar" does not). A capturing keydown listener swallows arrow
     * keys unless dpad mode is on or a slider, select or range input has focus. Finally it focuses
     * the first rendered focusable element (offsetParent not null).
     */
    fun setupPage(view: WebView) {
        view.evaluateJavascript("""
            (function() {
                window.isDpadNavMode = $dpadNavMode;
                if (!document.getElementById('tv-focus-style')) {
                    var style = document.createElement('style');
                    style.id = 'tv-focus-style';
                    style.textContent =
                        '*:focus { outline: 4px solid #03A9F4 !important; ' +
                        'outline-offset: 2px !important; ' +
                        'box-shadow: 0 0 15px rgba(0,0,0,0.5) !important; ' +
                        'z-index: 9999999 !important; }';
                    document.head.appendChild(style);
                }
                window.tvSetCursorMode = function(active) {
                    var s = document.getElementById('tv-focus-style');
                    if (s) s.disabled = active;
                };
                window.tvSetCursorMode($cursorModeOn);
                var SEEK_H = /^(progress|seek|scrub|timeline|trackbar|rangebar|playback)${'$'}/;
                var SEEK_V = /^(volume|vertical-progress|vseek)${'$'}/;
                document.querySelectorAll('div, span').forEach(function(el) {
                    var eid = (el.id || '').toLowerCase();
                    var classes = (el.className && typeof el.className === 'string')
                        ? el.className.toLowerCase().split(/\s+/) : [];
                    var match = SEEK_H.test(eid) || SEEK_V.test(eid) ||
                                classes.some(function(c){ return SEEK_H.test(c) || SEEK_V.test(c); });
                    if (match && !el.getAttribute('tabindex')) {
                        el.setAttribute('tabindex', '0');
                    }
                });
                window.addEventListener('keydown', function(e) {
                    if (window.isDpadNavMode) return;
                    if (!['ArrowUp','ArrowDown','ArrowLeft','ArrowRight'].includes(e.key)) return;
                    var el = document.activeElement;
                    while (el && el.shadowRoot && el.shadowRoot.activeElement)
                        el = el.shadowRoot.activeElement;
                    var tag  = el ? el.tagName.toLowerCase() : '';
                    var role = el ? (el.getAttribute('role') || '').toLowerCase() : '';
                    if (role === 'slider' || tag.includes('slider') ||
                        tag === 'select' || (tag === 'input' && el.type === 'range')) return;
                    e.stopImmediatePropagation();
                    e.preventDefault();
                }, true);
                var focusable = Array.from(document.querySelectorAll(
                    'a, button, input, select, textarea, [tabindex]:not([tabindex="-1"])'
                )).filter(function(el) { return el.offsetParent !== null; });
                if (focusable.length > 0) focusable[0].focus();
            })();
        """.trimIndent(), null)
        // Gives the WebView Android focus so remote keys reach KeyEventWebView.
        webView.requestFocus()
        val entity = currentEntity
        // When the entity needs system info, ready and the listener are deferred by a post. The
        // isActive check skips them if clearCache or detaching has already cancelled the scope, so
        // a torn-down view does not re-register.
        if (entity != null && entity.needsSystemInfo()) {
            view.post {
                if (!scope.isActive) return@post
                ready = true
                SystemInfoProvider.getInstance(context).addListener(this)
            }
            return
        }
        // Without the system-info need, the view is ready at once. onJsonArray drops every update
        // until this point.
        ready = true
    }

    /**
     * Teardown: ready goes false first so late callbacks are ignored, then the listener is
     * removed, all jobs are cancelled and the WebView is blanked and destroyed. The view cannot be
     * reused after this.
     */
    fun clearCache() {
        ready = false
        SystemInfoProvider.getInstance(context).removeListener(this)
        scope.cancel()
        webView.stopLoading(); webView.loadUrl("about:blank"); webView.destroy()
    }

    /**
     * Splits incoming entries by id. The two icon ids are pulled out with their "default" value,
     * and every other object is batched into one applyConfig call. Entries that are not objects
     * are skipped. Example: [{"id":"cpu"},{"id":"sys_app_icon","default":"x"}] calls
     * applyConfig({"blocks":[{"fields":[{"id":"cpu"}]}]}) and then trigger('sys_app_icon','x'). If
     * an icon id appears twice, the later entry wins.
     */
    override fun onJsonArray(array: JSONArray) {
        if (!ready) return
        var defAppIcon: String? = null
        var defNowIcon: String? = null
        val rest = JSONArray()
        for (i in 0 until array.length()) {
            val obj = try { array.getJSONObject(i) } catch (_: Exception) { continue }
            when (obj.optString("id")) {
                "sys_app_icon"     -> defAppIcon = obj.optString("default", "")
                "sys_now_app_icon" -> defNowIcon = obj.optString("default", "")
                else               -> rest.put(obj)
            }
        }
        if (rest.length() != 0) {
            val patch = JSONObject().apply {
                put("blocks", JSONArray().apply {
                    put(JSONObject().apply { put("fields", rest) })
                })
            }
            // JSONObject.quote turns the JSON text into a quoted string literal that JSON.parse
            // decodes in the page. The returned status string is discarded because the callback is
            // null.
            val js = "(function(){try{if(typeof window.applyConfig==='function'){window.applyConfig(JSON.parse(${JSONObject.quote(patch.toString())}));return 'ok';}return 'no_fn';}catch(e){return 'err:'+e.message;}})();"
            webView.evaluateJavascript(js, null)
        }
        // Icons are sent after the batch. A missing "default" sends an empty string.
        defAppIcon?.let { icon -> notifyFieldChange("sys_app_icon", icon) }
        defNowIcon?.let { icon -> notifyFieldChange("sys_now_app_icon", icon) }
    }

    private fun notifyFieldChange(name: String, value: String) {
        // Backslashes are escaped first; otherwise the backslashes added for quotes and newlines
        // would be doubled. This keeps the value a valid single-quoted JS literal. The name is
        // inserted as-is, and both callers here pass fixed ids.
        val safe = value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
        val js = "(function(){try{if(window.onFieldChange&&typeof window.onFieldChange.trigger==='function'){window.onFieldChange.trigger('$name','$safe');}}catch(e){}})();"
        webView.evaluateJavascript(js, null)
    }

    /**
     * Called with the held direction and press state. A press after 15 s idle re-shows the cursor.
     * A press while no direction is stored starts a session: it anchors the start, stops auto-hide
     * and launches EdgeSnapLoop. A release cancels that loop, may start an edge swipe, and
     * restarts auto-hide.
     */
    fun onTouch(touchX: Float, touchY: Float, pressed: Boolean) {
        val cur   = touchPoint
        val start = anchorPoint
        val delta = offsetVector
        val sc    = scope

        if (pressed) {
            if (isIdleTooLong()) { lastTouchTime = System.currentTimeMillis(); updateCursorVisibility(); startPolling() }
            if (delta.x == 0f && delta.y == 0f) {
                start.set(cur)
                pollJob?.cancel(); lastTouchTime = System.currentTimeMillis()
                touchJob?.cancel()
                touchJob = sc.launch(block = EdgeSnapLoop(this))
            }
        } else {
            lastTouchTime = System.currentTimeMillis()
            touchJob?.cancel()
            run edgeSwipe@{
                if (!config.swipeOnScreenEdges) return@edgeSwipe
                // Edge means within 1 px of any side. Combined with an unmoved release, this is
                // what triggers the swipe.
                val atEdge = (cur.y <= 1f || cur.y >= height - 1) || (cur.x <= 1f || cur.x >= width - 1)
                if (start.x == cur.x && start.y == cur.y && atEdge) {
                    dragging = true
                    if (!config.swipeInLoop) {
                        var x = cur.x; var y = cur.y; var sx = 1f; var sy = -1f
                        // Snap to the configured edge inset, then swipe inwards by one step
                        when (swipeDirection) {
                            -2 -> { sx = -1f; sy = 0f; x = if (x < width / 2) width * config.screenEdgesSize / 100f else (100f - config.screenEdgesSize) * width / 100f }
                            -1 -> { sx = 0f; y = if (y < height / 2) height * config.screenEdgesSize / 100f else (100f - config.screenEdgesSize) * height / 100f }
                            // In cases 1 and -1 (vertical) only y snaps to the inset, and in cases
                            // 2 and -2 only x does. The other coordinate keeps its release value.
                            1 -> { sy = 1f; sx = 0f; y = if (y < height / 2) height * config.screenEdgesSize / 100f else (100f - config.screenEdgesSize) * height / 100f }
                            2 -> { sy = 0f; x = if (x < width / 2) width * config.screenEdgesSize / 100f else (100f - config.screenEdgesSize) * width / 100f }
                            else -> return@edgeSwipe
                        }
                        // The end point is the start minus one stepSize along (sx, sy), clamped to
                        // the view. Example: width 1920, screenEdgesSize 5, swipeDirection 2,
                        // release at x 1919. x becomes 95% of 1920 = 1824 and sx stays 1, so cx =
                        // 1824 − 75 = 1749.
                        edgeSwipeTime = System.currentTimeMillis()
                        val cx = (x - sx * abs(stepSize).toFloat()).coerceIn(0f, width.toFloat())
                        val cy = (y - sy * abs(stepSize).toFloat()).coerceIn(0f, height.toFloat())
                        // This job is not stored, so later presses do not cancel it. Only
                        // cancelling the scope stops it.
                        sc.launch(block = GlideToTask(this, x, y, cx, cy))
                    }
                } else dragging = false
            }
            startPolling()
        }

        // Float.MIN_VALUE in either argument keeps that component of the stored direction
        // unchanged.
        offsetVector.set(
            if (touchX == Float.MIN_VALUE) delta.x else touchX,
            if (touchY == Float.MIN_VALUE) delta.y else touchY
        )
    }

    /**
     * Sorts the deepest focused element (followed through open shadow roots) into a token, and the
     * checks run in this order. First a range input, a slider role or a tag containing "slider"
     * gives a native slider, vertical only if aria-orientation or the tag says so. Then a select.
     * Then up to 6 ancestors, crossing slots and shadow hosts, are searched for a shadow root with
     * minus and plus buttons, or any two buttons, which gives NUMBER_BUTTONS. Then the vertical
     * and horizontal seek id or class tokens are tried. Anything else is NAV. The "ecreas" and
     * "ncrease" substrings match titles in either capital or lower case.
     */
    private val focusScript = """
        (function() {
            var el = document.activeElement;
            while (el && el.shadowRoot && el.shadowRoot.activeElement)
                el = el.shadowRoot.activeElement;
            if (!el) return "NAV";
            var tag  = el.tagName.toLowerCase();
            var role = (el.getAttribute('role') || '').toLowerCase();
            if (tag === 'input' && el.type === 'range') {
                return (el.getAttribute('aria-orientation') || '').toLowerCase() === 'vertical'
                    ? "VSLIDER_NATIVE" : "HSLIDER_NATIVE";
            }
            if (role === 'slider') {
                return (el.getAttribute('aria-orientation') || '').toLowerCase() === 'vertical'
                    ? "VSLIDER_NATIVE" : "HSLIDER_NATIVE";
            }
            if (tag.includes('slider')) {
                return tag.includes('vertical') ? "VSLIDER_NATIVE" : "HSLIDER_NATIVE";
            }
            if (tag === 'select') return "SELECT";
            var host = el;
            for (var i = 0; i < 6; i++) {
                var sr = host.shadowRoot;
                if (sr) {
                    var hasMinus = sr.querySelector('ha-icon-button[title*="ecreas"], ha-icon-button[icon*="minus"], mwc-icon-button[icon*="minus"], [data-action="decrement"], .minus');
                    var hasPlus  = sr.querySelector('ha-icon-button[title*="ncrease"], ha-icon-button[icon*="plus"], mwc-icon-button[icon*="plus"], [data-action="increment"], .plus');
                    if (!hasMinus) {
                        var btns = Array.from(sr.querySelectorAll('ha-icon-button, mwc-icon-button, button'));
                        if (btns.length >= 2) { hasMinus = btns[0]; hasPlus = btns[btns.length-1]; }
                    }
                    if (hasMinus && hasPlus) return "NUMBER_BUTTONS";
                }
                var parent = host.assignedSlot || host.parentNode || (host.getRootNode ? host.getRootNode().host : null);
                if (!parent || parent === document.body) break;
                host = parent;
            }
            var SEEK_H = /^(progress|seek|scrub|timeline|trackbar|rangebar|playback)${'$'}/;
            var SEEK_V = /^(volume|vertical-progress|vseek)${'$'}/;
            var eid = (el.id || '').toLowerCase();
            var classes = (el.className && typeof el.className === 'string')
                ? el.className.toLowerCase().split(/\s+/) : [];
            if (SEEK_V.test(eid) || classes.some(function(c){ return SEEK_V.test(c); })) return "VSLIDER_DIV";
            if (SEEK_H.test(eid) || classes.some(function(c){ return SEEK_H.test(c); })) return "HSLIDER_DIV";
            return "NAV";
        })();
    """.trimIndent()

    /**
     * The token is passed to NavTypeCallback.
     */
    internal fun queryFocusState() = webView.evaluateJavascript(focusScript, NavTypeCallback(this, 0))

    /**
     * Uses the same 6-level climb as focusScript but counts only buttons with a non-zero size. It
     * clicks the first one for decrement and the last for increment, so it relies on button order,
     * not titles. Nothing happens if no shadow root in range has two visible buttons.
     */
    internal fun stepSlider(decrement: Boolean) {
        val direction = if (decrement) "decrement" else "increment"
        webView.evaluateJavascript("""
            (function() {
                var el = document.activeElement;
                while (el && el.shadowRoot && el.shadowRoot.activeElement)
                    el = el.shadowRoot.activeElement;
                var host = el;
                for (var i = 0; i < 6; i++) {
                    var sr = host.shadowRoot;
                    if (sr) {
                        var btns = Array.from(sr.querySelectorAll('ha-icon-button, mwc-icon-button, button'))
                            .filter(function(b) {
                                var r = b.getBoundingClientRect();
                                return r.width > 0 && r.height > 0;
                            });
                        if (btns.length >= 2) {
                            var btn = '$direction' === 'decrement' ? btns[0] : btns[btns.length - 1];
                            btn.click();
                            return;
                        }
                    }
                    var parent = host.assignedSlot || host.parentNode ||
                        (host.getRootNode ? host.getRootNode().host : null);
                    if (!parent || parent === document.body) break;
                    host = parent;
                }
            })();
        """.trimIndent(), null)
    }

    /**
     * Estimates the played ratio as the width of a fill-like child over the element's width. It
     * adds ±5%, clamps to 0..1 and fires mousedown, mouseup and click at that x on the vertical
     * middle. Example: element 400 px, fill 120 px gives 0.30, and forward gives 0.35, so x = left
     * + 140. With no fill child the ratio is 0, so forward lands at 5% and backward stays at 0.
     */
    internal fun dispatchSeekClick(forward: Boolean) {
        val delta = if (forward) 0.05 else -0.05
        webView.evaluateJavascript("""
            (function() {
                var el = document.activeElement;
                while (el && el.shadowRoot && el.shadowRoot.activeElement)
                    el = el.shadowRoot.activeElement;
                if (!el) return;
                var r = el.getBoundingClientRect();
                if (r.width === 0) return;
                var fill = el.querySelector(
                    '[id*="bar"],[class*="bar"],[class*="fill"],' +
                    '[class*="elapsed"],[class*="played"],[class*="progress-bar"]'
                );
                var ratio = fill ? (fill.getBoundingClientRect().width / r.width) : 0.0;
                ratio = Math.min(1.0, Math.max(0.0, ratio + $delta));
                var offsetX = r.width * ratio;
                var clientX = r.left + offsetX;
                var clientY = r.top  + r.height / 2;
                el.dispatchEvent(new MouseEvent('mousedown', {
                    bubbles: true, cancelable: true,
                    clientX: clientX, clientY: clientY,
                    offsetX: offsetX, offsetY: r.height / 2
                }));
                el.dispatchEvent(new MouseEvent('mouseup',  { bubbles: true, clientX: clientX, clientY: clientY }));
                el.dispatchEvent(new MouseEvent('click',    { bubbles: true, clientX: clientX, clientY: clientY }));
            })();
        """.trimIndent(), null)
    }

    /**
     * Expects "UP", "DOWN", "LEFT" or "RIGHT". Any other string finds no candidate and returns
     * "NONE".
     */
    internal fun navigateFocus(direction: String) {
        val seekDelta = if (direction == "RIGHT") 0.05 else -0.05
        // Interpolated into the script as the bare literal true or false.
        val isSeekDir = direction == "LEFT" || direction == "RIGHT"
        // Spatial navigation. Candidates are visible matching elements, including those in shadow
        // roots, inside the outermost dialog that holds the focus, or else the body, without
        // duplicates. A candidate must lie more than 2 px in the direction; its score is centre
        // distance plus twice the off-axis offset, and the lowest score wins. Example DOWN from
        // centre (100,100): (100,160) scores 60, while (40,130) scores 67.1 + 120, so the first
        // wins. With no candidate, LEFT or RIGHT seeks the first light-DOM horizontal seek bar by
        // 5%. The result "MOVED", "SEEKED" or "NONE" goes to FocusCheckCallback.
        webView.evaluateJavascript("""
            (function() {
                var SELECTOR =
                    'a, button, input, select, textarea, ' +
                    '[tabindex]:not([tabindex="-1"]), ' +
                    '[role="button"], [role="tab"], [role="switch"], [role="checkbox"], ' +
                    'ha-icon-button, ha-switch, ha-checkbox, ha-slider, ' +
                    'mwc-button, ha-list-item, mwc-list-item';

                function getDeepActive() {
                    var el = document.activeElement;
                    while (el && el.shadowRoot && el.shadowRoot.activeElement)
                        el = el.shadowRoot.activeElement;
                    return el || document.body;
                }

                function queryAll(root, list) {
                    var walk = document.createTreeWalker(root, NodeFilter.SHOW_ELEMENT, null, false);
                    while (walk.nextNode()) {
                        var node = walk.currentNode;
                        if (node.matches && node.matches(SELECTOR)) {
                            var r = node.getBoundingClientRect();
                            if (r.width > 0 && r.height > 0 &&
                                window.getComputedStyle(node).visibility !== 'hidden') {
                                list.push(node);
                            }
                        }
                        if (node.shadowRoot) queryAll(node.shadowRoot, list);
                    }
                    if (root !== document && root.shadowRoot) queryAll(root.shadowRoot, list);
                }

                function getContainer(el) {
                    var p = el, lastDialog = null;
                    while (p) {
                        if (p.matches && p.matches('ha-dialog, ha-more-info-dialog, [role="dialog"]'))
                            lastDialog = p;
                        p = p.assignedSlot || p.parentNode ||
                            (p.getRootNode ? p.getRootNode().host : null);
                    }
                    return lastDialog || document.body;
                }

                var active    = getDeepActive();
                var container = getContainer(active);
                var items     = [];
                queryAll(container, items);
                items = items.filter(function(el, i) { return items.indexOf(el) === i; });

                var r1 = active.getBoundingClientRect();
                var cx = r1.left + r1.width / 2, cy = r1.top + r1.height / 2;

                var best = null, minScore = Infinity;
                items.forEach(function(el) {
                    if (el === active || el.contains(active) || active.contains(el)) return;
                    var r2 = el.getBoundingClientRect();
                    var ex = r2.left + r2.width / 2, ey = r2.top + r2.height / 2;
                    var dx = ex - cx, dy = ey - cy;
                    var valid = false;
                    if ('$direction' === 'DOWN')  valid = dy >  2;
                    if ('$direction' === 'UP')    valid = dy < -2;
                    if ('$direction' === 'RIGHT') valid = dx >  2;
                    if ('$direction' === 'LEFT')  valid = dx < -2;
                    if (valid) {
                        var score = Math.sqrt(dx * dx + dy * dy);
                        if ('$direction' === 'DOWN' || '$direction' === 'UP')
                            score += Math.abs(dx) * 2;
                        else
                            score += Math.abs(dy) * 2;
                        if (score < minScore) { minScore = score; best = el; }
                    }
                });

                if (best) {
                    best.focus();
                    if (best.scrollIntoViewIfNeeded) best.scrollIntoViewIfNeeded();
                    else best.scrollIntoView({ block: 'nearest' });
                    return "MOVED";
                }

                if ($isSeekDir) {
                    var SEEK = /^(progress|seek|scrub|timeline|trackbar|rangebar|playback)${'$'}/;
                    function isSeekBar(el) {
                        if (!el || el === document.body) return false;
                        var eid = (el.id || '').toLowerCase();
                        if (SEEK.test(eid)) return true;
                        var classes = (el.className && typeof el.className === 'string')
                            ? el.className.toLowerCase().split(/\s+/) : [];
                        return classes.some(function(c) { return SEEK.test(c); });
                    }
                    var bar = Array.from(document.querySelectorAll('div, span')).find(isSeekBar);
                    if (bar) {
                        var rb = bar.getBoundingClientRect();
                        if (rb.width > 0) {
                            var fill = bar.querySelector(
                                '[id*="bar"],[class*="bar"],[class*="fill"],' +
                                '[class*="elapsed"],[class*="played"],[class*="progress-bar"]'
                            );
                            var ratio = fill ? (fill.getBoundingClientRect().width / rb.width) : 0.0;
                            ratio = Math.min(1.0, Math.max(0.0, ratio + $seekDelta));
                            var offsetX = rb.width * ratio;
                            var clientX = rb.left + offsetX;
                            var clientY = rb.top  + rb.height / 2;
                            bar.dispatchEvent(new MouseEvent('mousedown', {
                                bubbles: true, cancelable: true,
                                clientX: clientX, clientY: clientY,
                                offsetX: offsetX, offsetY: rb.height / 2
                            }));
                            bar.dispatchEvent(new MouseEvent('mouseup',  { bubbles: true, clientX: clientX, clientY: clientY }));
                            bar.dispatchEvent(new MouseEvent('click',    { bubbles: true, clientX: clientX, clientY: clientY }));
                            return "SEEKED";
                        }
                    }
                }

                return "NONE";
            })();
        """.trimIndent(), FocusCheckCallback(this, direction))
    }

    // Shift+Tab moves the page focus backwards, plain Tab forwards
    internal fun sendTabKey(backward: Boolean) {
        // Both shift flags are set so the event reads as a left Shift being held.
        val metaState = if (backward) KeyEvent.META_SHIFT_ON or KeyEvent.META_SHIFT_LEFT_ON else 0
        val down = KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB, 0, metaState)
        val up   = KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_TAB, 0, metaState)
        // The flag brackets only the synchronous dispatch of the pair and is cleared right after.
        suppressKeys = true
        webView.dispatchKeyEvent(down)
        webView.dispatchKeyEvent(up)
        suppressKeys = false
        // Re-sorts the newly focused element 100 ms after the Tab.
        webView.postDelayed({ queryFocusState() }, 100L)
    }

    /**
     * Repeatedly moves one synthetic pointer from (x1,y1) along the unit direction toward the end
     * point, one event every 22 ms. The end point only sets the direction and the step size; the
     * check point is about 200 px from the start, not the end point. Once that is reached,
     * shouldContinue decides whether to stop. If it continues, the pointer sends action 1 at its
     * current spot, then action 0 back at the start, and the pass repeats. With start equal to
     * end, the step is 0, so it keeps sending action 2 at the start until cancelled.
     */
    internal suspend fun glideTouch(x1: Float, y1: Float, endX: Float, endY: Float, downTime: Long, shouldContinue: () -> Boolean) {
        val deltaX   = endX - x1
        val deltaY   = endY - y1
        val totalDist = hypot(deltaX.toDouble(), deltaY.toDouble()).toFloat()
        val stepX    = if (abs(deltaX) + abs(deltaY) > 0f) deltaX / hypot(deltaX.toDouble(), deltaY.toDouble()).toFloat() else 0f
        val stepY    = if (abs(deltaX) + abs(deltaY) > 0f) deltaY / hypot(deltaX.toDouble(), deltaY.toDouble()).toFloat() else 0f

        var duration = config.screenDurationSwipe.toLong()
        if (duration < 50) duration = 50L
        // Example: duration 300 gives round(300/22) = 14 steps, so a 75 px distance moves about
        // 5.36 px per tick. Durations of 66 ms or less always use 3 steps.
        val steps     = if (duration > 66) (duration / 22f).roundToInt() else 3
        val stepDist  = totalDist / steps

        val limit = 200f
        var curX = x1; var curY = y1

        while (coroutineContext[Job]?.isActive != false) {
            curX += stepX * stepDist; curY += stepY * stepDist
            val fromStart = hypot((curX - x1).toDouble(), (curY - y1).toDouble()).toFloat()

            sendTouch(2, curX, curY, downTime, SystemClock.uptimeMillis())

            if (fromStart >= limit - stepDist / 2f) {
                if (!shouldContinue()) break
                sendTouch(1, curX, curY, downTime, SystemClock.uptimeMillis())
                sendTouch(0, x1, y1, downTime, SystemClock.uptimeMillis())
                curX = x1; curY = y1
            }
            delay(22)
        }
    }

    /**
     * Two-pointer drag that moves the shared coords arrays in place. First action 0 goes out with
     * pointer 0 only, then action 261 with both pointers, all stamped with one startTime that is
     * returned for sendTapGesture. Steps follow pointer 0's larger axis, and pointer 1 moves by
     * its own delta over the same count. It stops once pointer 0 has covered more than 200 px
     * minus half a step, or when sc stops being active.
     */
    internal suspend fun dragAlongPath(sc: CoroutineScope, fromX: Float, fromY: Float, newX: Float, newY: Float, fromX2: Float, fromY2: Float, newX2: Float, newY2: Float, duration: Float, props: Array<MotionEvent.PointerProperties>, coords: Array<MotionEvent.PointerCoords>): Long {
        val startTime = SystemClock.uptimeMillis()
        coords[0].x = fromX; coords[0].y = fromY
        val coords0 = arrayOf(coords[0])
        coords[1].x = fromX2; coords[1].y = fromY2
        sendMultiTouch(0, arrayOf(props[0]), coords0, startTime, startTime)
        sendMultiTouch(261, props, coords, startTime, SystemClock.uptimeMillis())

        val deltaX    = newX - fromX
        val deltaY    = newY - fromY
        var maxDelta  = max(abs(deltaX), abs(deltaY))
        // A floor of 1 avoids dividing by zero when pointer 0 does not move.
        if (maxDelta < 1f) maxDelta = 1f
        val stepX     = deltaX / maxDelta
        val stepY     = deltaY / maxDelta
        val stepX2    = (newX2 - fromX2) / maxDelta
        val stepY2    = (newY2 - fromY2) / maxDelta
        // Example: pointer 0 going from (500,500) to (500,300) with duration 300 gives maxDelta
        // 200 and 14 steps, so the step is about 14.29 px. The loop breaks after tick 14, at 200
        // px covered.
        val stepDist  = maxDelta / (if (duration > 66f) (duration / 22f).roundToInt() else 3)
        val limit     = 200f

        while (sc.isActive) {
            coords[0].x += stepX * stepDist; coords[0].y += stepY * stepDist
            coords[1].x += stepX2 * stepDist; coords[1].y += stepY2 * stepDist

            val covered = hypot((coords[0].x - fromX).toDouble(), (coords[0].y - fromY).toDouble()).toFloat()

            sendMultiTouch(2, props, coords, startTime, SystemClock.uptimeMillis())
            if (covered > limit - stepDist / 2f) break
            delay(22)
        }

        return startTime
    }

    /**
     * Ends a two-pointer gesture from dragAlongPath. Action 262 carries both pointers, then action
     * 1 carries pointer 0 alone, both with the original downTime.
     */
    internal fun sendTapGesture(downTime: Long, props: Array<MotionEvent.PointerProperties>, coords: Array<MotionEvent.PointerCoords>) {
        sendMultiTouch(262, props, coords, downTime, SystemClock.uptimeMillis())
        sendMultiTouch(1, arrayOf(props[0]), arrayOf(coords[0]), downTime, SystemClock.uptimeMillis())
    }


    internal fun sendMultiTouch(action: Int, props: Array<MotionEvent.PointerProperties>, coords: Array<MotionEvent.PointerCoords>, downTime: Long, eventTime: Long) {
        // Pointer count comes from props.size, so props and coords must be the same length. The
        // event goes back to the pool after the synchronous dispatch returns.
        val event = MotionEvent.obtain(downTime, eventTime, action, props.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        webView.dispatchTouchEvent(event); event.recycle()
    }

    internal fun sendTouch(action: Int, x: Float, y: Float, downTime: Long, eventTime: Long) {
        val event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0)
        webView.dispatchTouchEvent(event); event.recycle()
    }

    /**
     * Same teardown as clearCache except the WebView is kept. The scope stays cancelled if the
     * view is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SystemInfoProvider.getInstance(context).removeListener(this)
        scope.cancel()
    }

    /**
     * More than 15 000 ms since lastTouchTime counts as idle.
     */
    internal fun isIdleTooLong(): Boolean = System.currentTimeMillis() - lastTouchTime > 15000L

    internal fun startPolling() {
        pollJob?.cancel()
        // Any running AutoHideTask is cancelled first, so only one runs at a time.
        pollJob = scope.launch(block = AutoHideTask(this))
    }

    internal fun updateCursorVisibility() {
        cursorView.visibility = if (cursorModeOn && !isIdleTooLong()) VISIBLE else INVISIBLE
    }

    fun updateCursorPosition() {
        val drawable = cursorView.drawable ?: return
        // The hotspot offset puts the image tip at 1/8 of its width and about 8.3% of its height.
        // The drawn circle is centred instead, for example 22 px on a 44 px bitmap.
        val offsetX = if (config.showCursorImage) drawable.intrinsicWidth * 0.125f else drawable.intrinsicWidth / 2f
        val offsetY = if (config.showCursorImage) drawable.intrinsicHeight * 0.083333336f else drawable.intrinsicHeight / 2f
        // The position is clamped inside the view, less edgeMargin, before the offset is taken.
        // Example: width 1920, margin 0, x 2000 becomes 1919 − 22 = 1897.
        cursorView.translationX = touchPoint.x.coerceIn(edgeMargin, width - 1 - edgeMargin) - offsetX
        cursorView.translationY = touchPoint.y.coerceIn(edgeMargin, height - 1 - edgeMargin) - offsetY
    }

    /**
     * Moves the touch opposite to the key, as when dragging content. Example: touchPoint
     * (500,300), RIGHT and stepSize 75 give a target of (425,300). Other key codes step by
     * offsetVector times stepSize. The target is clamped to the view and replaces any running move
     * job.
     */
    internal fun flingTo(keyCode: Int) {
        val xPos = touchPoint.x; val yPos = touchPoint.y
        val stepDist = abs(stepSize).toFloat()
        val newX = when(keyCode) { KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN -> xPos; KEYCODE_DPAD_RIGHT -> xPos -stepDist; KEYCODE_DPAD_LEFT -> xPos+stepDist; else -> xPos + offsetVector.x*stepDist }
        val newY = when(keyCode) { KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT -> yPos; KEYCODE_DPAD_DOWN  -> yPos -stepDist; KEYCODE_DPAD_UP -> yPos+stepDist; else -> yPos + offsetVector.y*stepDist }
        val cx = newX.coerceIn(0f, width.toFloat()); val cy = newY.coerceIn(0f, height.toFloat())
        moveJob?.cancel()
        moveJob = scope.launch(block = TouchGestureTask(this, xPos, yPos, cx, cy))
    }

    internal fun animateSwipe(keyCode: Int) {
        val xPos     = touchPoint.x; val yPos = touchPoint.y
        // Example: mouseScrollSize 100 gives a distance of 50, and anything under 40 still gives
        // 20.
        val distance = max(20f, config.mouseScrollSize / 2f)
        var duration = config.screenDurationSwipe.toFloat()
        if (duration < 50f) duration = 50f
        var offset   = 0f
        val points: List<PointF>

        when(keyCode) {
            // DOWN and RIGHT use a 200 px offset, while UP and LEFT use 0. Example DOWN at y 500
            // with distance 50 gives 700, 650, 300, 350; UP gives 500, 450, 500, 550.
            KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN -> {
                if (keyCode == KEYCODE_DPAD_DOWN) offset = 200f
                val newY  = yPos + offset
                val backY = yPos - offset
                points = listOf(PointF(xPos, newY), PointF(xPos, newY - distance),
                                PointF(xPos, backY), PointF(xPos, backY + distance))
            }
            KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT -> {
                if (keyCode == KEYCODE_DPAD_RIGHT) offset = 200f
                val newX  = xPos + offset
                val backX = xPos - offset
                points = listOf(PointF(newX, yPos), PointF(newX - distance, yPos),
                                PointF(backX, yPos), PointF(backX + distance, yPos))
            }
            else -> return
        }

        moveJob?.cancel()
        // The four points and the clamped duration are passed in order to InjectGestureTask, which
        // replaces any running move job.
        moveJob = scope.launch(block = InjectGestureTask(this, points[0], points[1], points[2], points[3], duration))
    }

    /**
     * Resets any fade in progress, shows the text at full opacity and restarts the FadeOutTask
     * timer.
     */
    fun showHint(text: String) {
        hintView.apply { this.text = text; clearAnimation(); alpha = 1f; visibility = VISIBLE }
        textFadeJob?.cancel()
        textFadeJob = scope.launch(block = FadeOutTask(this))
    }

    // The key path's state and names: KeyEventWebView (Java) reads and sets these while it turns
    // remote keys into combo toggles, double/opposite presses and cursor clicks.
    @JvmField internal var selectUpConsumed = false
    @JvmField internal var dpadToggleConsumed = false
    @JvmField internal var keyConsumed = false
    @JvmField internal var comboDetectionDisabled = false
    @JvmField internal var multiPressDisabled = false
    @JvmField internal var downToggleArmed = false
    @JvmField internal var upToggleArmed = false
    @JvmField internal var doublePress = false
    @JvmField internal var oppositePress = false
    @JvmField internal var touchHeld = false
    @JvmField internal var clickHeld = false
    @JvmField internal var clickDownTime = 0L
    @JvmField internal var lastKeyTime = 0L
    /**
     * Keeps insertion order of the key names it stores.
     */
    @JvmField internal val keyTimes = LinkedHashMap<String, Long>()
    @JvmField internal var scrollJob: Job? = null
    @JvmField internal var repeatJob: Job? = null

    /**
     * Public aliases for callers outside this package, each forwarding straight to the internal
     * method.
     */
    fun refreshNavMode() = queryFocusState()
    fun refreshCursor() = updateCursorVisibility()
    fun startHideTimer() = startPolling()
    fun isCursorHidden() = isIdleTooLong()
    fun dispatchTouch(action: Int, x: Float, y: Float, downTime: Long, eventTime: Long) = sendTouch(action, x, y, downTime, eventTime)
    fun setMoveDirection(x: Float, y: Float, pressed: Boolean) = onTouch(x, y, pressed)
    fun handleDoublePress(keyCode: Int) = flingTo(keyCode)
    fun handleOppositePress(keyCode: Int) = animateSwipe(keyCode)

    companion object {
        // @JvmStatic lets Java call these as static methods on TvWidgetView, passing the view in.
        @JvmStatic fun leaveSlider(view: TvWidgetView, backward: Boolean) = view.sendTabKey(backward)
        @JvmStatic fun stepDivSlider(view: TvWidgetView, forward: Boolean) = view.dispatchSeekClick(forward)
        @JvmStatic fun stepNumberButtons(view: TvWidgetView, decrement: Boolean) = view.stepSlider(decrement)
        @JvmStatic fun moveFocus(view: TvWidgetView, direction: String) = view.navigateFocus(direction)
    }
}
