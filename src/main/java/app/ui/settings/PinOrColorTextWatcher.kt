/*
 * A single TextWatcher whose Any-typed slots are cast differently per mode. In mode 0, context and
 * target are Ref.BooleanRef flags shared with the caller, swatch is a GradientDrawable and the
 * three Views are Material sliders. In any other mode, context is a LockAppsFragment, target is
 * the PinView being typed into and the other slots are the views to reveal, hide or remove on
 * success. afterTextChanged does the color work and onTextChanged does the PIN work, so the two
 * modes never overlap.
 */
package app.ui.settings

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment
import kotlin.jvm.internal.Ref

// Mode 0 parses a hex color input into the swatch and sliders; any other mode checks the lock PIN.
internal class PinOrColorTextWatcher(
    private val context: Any,
    private val target: Any,
    private val swatch: Any,
    private val redSlider: View,
    private val greenSlider: View,
    private val overlay: View,
    private val mode: Int,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 ->
                if (!(context as Ref.BooleanRef).element && s != null) {
                    // Adds the leading # only when it is missing: "ff8800" becomes "#ff8800", and
                    // "#FF8800" is kept as is.
                    val hex = s.toString().trim().let { if (!it.startsWith("#")) "#$it" else it }
                    // Only # followed by exactly six hex digits is accepted, so "#fff" or an
                    // eight-digit form leaves everything unchanged.
                    if (hex.matches("#[0-9a-fA-F]{6}".toRegex())) {
                        (target as Ref.BooleanRef).element = true
                        // The regex has already checked the format, so the black fallback only
                        // covers a parse failure.
                        val color = try {
                            // Each slider takes one 0–255 channel as a float; for example,
                            // "#ff8800" gives 255, 136 and 0.
                            Color.parseColor(hex)
                        } catch (_: Exception) {
                            Color.BLACK
                        }
                        (swatch as android.graphics.drawable.GradientDrawable).setColor(color)
                        (redSlider as com.google.android.material.slider.Slider).value = Color.red(color).toFloat()
                        (greenSlider as com.google.android.material.slider.Slider).value = Color.green(color).toFloat()
                        (overlay as com.google.android.material.slider.Slider).value = Color.blue(color).toFloat()
                        target.element = false
                    }
                }
            else -> Unit
        }
    }

    /**
     * Does nothing in either mode.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = when (mode) {
        else -> Unit
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> Unit
            else -> {
                context as LockAppsFragment
                // The whole current PIN is checked on every change. A match shows the list, hides
                // the LinearLayout, dismisses the keyboard for the PinView's window and removes
                // the overlay from its FrameLayout.
                if (context.mPrefs.checkLockPassword((target as com.chaos.view.PinView).text.toString())) {
                    (swatch as androidx.recyclerview.widget.RecyclerView?)?.visibility = View.VISIBLE
                    (redSlider as android.widget.LinearLayout?)?.visibility = View.INVISIBLE
                    (context.context!!.getSystemService("input_method") as android.view.inputmethod.InputMethodManager)
                        .hideSoftInputFromWindow(target.windowToken, 0)
                    (greenSlider as android.widget.FrameLayout?)?.removeView(overlay)
                } else if (target.text.toString().length == 4 && !context.mPrefs.checkLockPassword(target.text.toString())) {
                    // Only a wrong entry of exactly 4 characters is rejected. The line turns red,
                    // the text is cleared and focus returns for another try, while shorter entries
                    // are left alone.
                    target.setLineColor(Color.RED)
                    target.setText("")
                    target.requestFocus()
                }
            }
        }
    }
}
