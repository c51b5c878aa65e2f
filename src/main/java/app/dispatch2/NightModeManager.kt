/*
 * Runs a night-mode tint made of one full-screen coloured view added through the WindowManager,
 * and a small options dialog that picks its colour, sets its intensity and toggles it. Colour and
 * intensity are saved in private SharedPreferences; showOverlay reads them when it adds the view,
 * and the slider also changes the alpha of a view that is already showing. The flags overlayShown,
 * overlayDimmed and shown describe the current overlay, and only hideOverlay clears all three. The
 * dialog registers itself as the NIGHT_MODE panel on the OverlayController instance when shown and
 * unregisters on either dismiss path. A single shared instance comes from getInstance.
 */
package app.dispatch2

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ColorAdapter
import app.dispatch2.OverlayController as LoadingDialogFragment
import app.dispatch2.PanelType as OptionsCallback
import com.google.android.material.slider.Slider
import dev.talbera.meldalin.R
import dev.talbera.meldalin.util.ToastUtil
import dev.talbera.meldalin.util.TvActionUtils

class NightModeManager(private val context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Holds the chosen colour and the intensity as a percentage from 0 to 100, which is divided by
     * 100 to give the view alpha.
     */
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("night_mode_prefs", Context.MODE_PRIVATE)

    @JvmField val colorPrefKey = "night_mode_color"
    @JvmField val intensityPrefKey = "night_mode_intensity"
    /**
     * Guards against adding a second view: showOverlay returns early while it is true, and
     * toggleOverlay removes the view instead of adding one.
     */
    @JvmField var overlayShown = false
    /**
     * True only after toggleOverlay adds the full-opacity default-colour view; showOverlay and
     * hideOverlay set it false.
     */
    @JvmField var overlayDimmed = false
    /**
     * The black screen (screen_off) is up, as the key service reads it through
     * OverlayController.getController(): with night_mode_screen_off_any_button any key takes it off (dismiss).
     */
    @JvmField var shown = false
    /**
     * The view currently attached to the WindowManager, or null when none is attached.
     */
    @JvmField var overlayView: View? = null
    @JvmField var dialog: Dialog? = null

    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    /**
     * Clears the dismiss listener before dismissing, so that listener's toggleOverlay does not run
     * and the overlay stays as it is; the panel is therefore removed here instead.
     */
    fun dismissDialog() {
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        dialog = null
        LoadingDialogFragment.instance?.removePanel(OptionsCallback.NIGHT_MODE)
    }

    fun showDialog() {
        if (!Settings.canDrawOverlays(context)) {
            ToastUtil.showToast(
                context,
                R.string.toast_overlay_permission_denied,
                1,
                8
            )
            return
        }

        // Calling showDialog while the dialog is up closes it, so repeated calls act as a toggle.
        if (dialog?.isShowing == true) {
            dismissDialog()
            return
        }

        val d = Dialog(context, R.style.TransparentDialogTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_night_mode_options, null)
            setContentView(view)

            val rv = view.findViewById<RecyclerView>(R.id.rvColors)
            val colors = arrayListOf(
                context.getColor(R.color.cyan_600),
                context.getColor(R.color.teal_200_default),
                context.getColor(R.color.night_mode_warm),
                context.getColor(R.color.night_mode_red),
                context.getColor(R.color.shadow_dark_color),
                context.getColor(R.color.night_mode_grey)
            )
            // Hide then show is needed because showOverlay returns early while an overlay exists;
            // the new colour only applies once the old view is removed.
            val adapter = ColorAdapter(colors) { color ->
                prefs.edit().putInt(colorPrefKey, color).apply()
                hideOverlay()
                showOverlay()
            }
            rv.layoutManager = GridLayoutManager(context, 6)
            // indexOf gives -1 when the saved colour is not one of these six entries.
            val savedIndex = colors.indexOf(prefs.getInt(colorPrefKey, context.getColor(R.color.cyan_600)))
            adapter.selectedIndex = savedIndex
            rv.adapter = adapter

            val slider = view.findViewById<Slider>(R.id.slIntensity)
            // With no saved intensity the slider starts at 50, which gives an alpha of 0.5.
            slider.value = prefs.getInt(intensityPrefKey, 50).toFloat()
            slider.addOnChangeListener(Slider.OnChangeListener { _, value, _ ->
                val intensity = value.toInt()
                prefs.edit().putInt(intensityPrefKey, intensity).apply()
                // A slider value of 30 gives an alpha of 0.3 at once; with no overlay the value is
                // only saved and applies at the next showOverlay.
                overlayView?.alpha = intensity / 100f
            })

            val btnToggle = view.findViewById<Button>(R.id.btnToggleNightMode)
            btnToggle.setOnClickListener {
                toggleOverlay()
                btnToggle.setText(if (overlayShown) R.string.action_reset_menu else R.string.toggle_night_mode)
            }

            // On a user dismissal, toggleOverlay hides an overlay that is showing, or adds the
            // full-opacity default-colour one if none is showing.
            setOnDismissListener {
                toggleOverlay()
                this@NightModeManager.dialog = null
                LoadingDialogFragment.instance?.removePanel(OptionsCallback.NIGHT_MODE)
            }

            // The window type must be set before show() so that the dialog opens as an overlay
            // window.
            window?.setType(TvActionUtils.getOverlayWindowType())
            show()
            LoadingDialogFragment.instance?.refreshCursor()
            // Small transparent panel in the top-right corner, without dimming the screen
            window?.apply {
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.TOP or Gravity.END
                    x = 0
                    y = 0
                }
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Converts 10 dp to pixels: a density of 2.0 gives 20 px of padding.
                val paddingPx = (10 * context.resources.displayMetrics.density).toInt()
                decorView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                setDimAmount(0f)
            }

            LoadingDialogFragment.instance?.pushPanel(OptionsCallback.NIGHT_MODE)

            // Opening the dialog shows the tint with the saved colour and intensity if none is up
            // yet.
            if (!overlayShown) showOverlay()

            // Set after the showOverlay call above, which leaves the overlay showing when
            // permission is granted.
            btnToggle.setText(R.string.action_reset_menu)
            slider.requestFocus()
        }
        dialog = d
    }

    fun showOverlay() {
        if (!Settings.canDrawOverlays(context)) {
            ToastUtil.showToast(
                context,
                R.string.toast_overlay_permission_denied,
                1,
                8
            )
            return
        }
        if (overlayShown) return
        val color = prefs.getInt(colorPrefKey, context.getColor(R.color.cyan_600))
        val intensity = prefs.getInt(intensityPrefKey, 50)
        overlayView = View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(color)
            alpha = intensity / 100f
        }
        windowManager.addView(overlayView, TvActionUtils.createOverlayLayoutParams())
        overlayShown = true
        overlayDimmed = false
        LoadingDialogFragment.instance?.refreshCursor()
    }

    fun hideOverlay() {
        if (!overlayShown) return
        try {
            // Exceptions from removeView are swallowed, and finally clears the state even then, so
            // the flags never stay true after a failed removal.
            overlayView?.let { windowManager.removeView(it) }
        } catch (e: Exception) {
        } finally {
            overlayView = null
            overlayShown = false
            overlayDimmed = false
            shown = false
        }
    }

    /** Takes the black screen off (the key service, on any key when the setting says so). */
    fun dismiss() = hideOverlay()

    // Hides the overlay if shown, otherwise covers the screen fully with the default color
    fun toggleOverlay() {
        // The hide branch needs no overlay permission, so it comes before the permission check.
        if (overlayShown) {
            hideOverlay()
            return
        }

        if (!Settings.canDrawOverlays(context)) {
            ToastUtil.showToast(
                context,
                R.string.toast_overlay_permission_denied,
                1,
                8
            )
            return
        }

        // Always true here because of the return above; this path uses cyan_600 at full opacity
        // and ignores the saved colour and intensity.
        if (!overlayShown) {
            val color = context.getColor(R.color.cyan_600)

            overlayView = View(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(color)
                alpha = 100 / 100f
            }

            windowManager.addView(overlayView, TvActionUtils.createOverlayLayoutParams())
            overlayShown = true
            overlayDimmed = true
            shown = true
            LoadingDialogFragment.instance?.refreshCursor()
        }
    }

    companion object {
        @Volatile
        @JvmField var instance: NightModeManager? = null
        /** The provider through which the overlay controller's lazy night-mode value (LazyValueSupplier kind 1) makes the one instance. */
        @JvmField val overlayProvider = SingletonProvider()

        fun getInstance(context: Context): NightModeManager {
            // Double-checked locking on the companion object; the application context is stored,
            // so the context passed in later calls is ignored.
            return instance ?: synchronized(this) {
                instance ?: NightModeManager(context.applicationContext).also { instance = it }
            }
        }
    }
}
