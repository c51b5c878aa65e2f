/*
 * Reacts to focus gains and losses on many screens through one listener class: the integer given
 * at construction picks a branch of the when block, and that branch casts owner to the one type it
 * expects. The branches show or hide the soft keyboard, pass focus on to a list, recolour a title
 * or dim a list, animate a focused item, forward focus to a controller or service, or pop a
 * navigation back stack. No state is kept between calls. A handler whose type does not match its
 * owner fails with a ClassCastException on its first focus change.
 */
package app.focus

import dev.talbera.meldalin.R
import android.graphics.Color
import android.support.v4.media.session.a_2
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.actions5.ActivityPickerDialogFragment
import app.actions5.AppPickerFragment
import app.actions5.RadioOptionsFragment
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder
import app.adapters.ActionViewHolder as StepViewHolder
import app.meldalin.constraints.AppPickerDialogFragment
import app.inputevent.ui.KeycodeDialogFragment
import app.logging.AppLogger
import androidx.navigation.fragment.NavHostFragment
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat as ViewPropertyCompat
import app.appcache.ConditionEditorDialog as SectionCardLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.color.MaterialColors
import com.google.android.material.internal.ViewUtils
import dev.talbera.meldalin.MainScreen
import dev.talbera.meldalin.RecentAppsActivity
import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment
import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment
import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment
import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import dev.talbera.meldalin.features.requests.ConfigRequestFragment
import dev.talbera.meldalin.features.shortcuts.ConfigShortcutFragment
import dev.talbera.meldalin.features.tapscreen.ConfigTapScreenFragment
import dev.talbera.meldalin.features.tcp.ConfigTcpFragment
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment
import dev.talbera.meldalin.fragments.timer.SetTimeFragment
import dev.talbera.meldalin.icons.IconsFragment
import dev.talbera.meldalin.services.GamepadService
import dev.talbera.meldalin.util.TaskController

/**
 * Shared focus listener: [type] selects the behaviour, [owner] is the object that behaviour acts on.
 */
class FocusChangeHandler(
    @JvmField
    val type: Int,
    @JvmField
    val owner: Any,
) : View.OnFocusChangeListener {
    /**
     * Any type value outside 0 to 23, negatives included, falls through to the else branch, which
     * treats owner as a LockAppsFragment.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            0 -> {
                val fragment = owner as SetTimeFragment
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached, so this branch must only fire while the fragment is on screen.
                val imm = fragment.requireContext().getSystemService("input_method") as InputMethodManager
                if (hasFocus) {
                    imm.toggleSoftInput(2, 0)
                } else {
                    // Hiding the keyboard needs a window token, which is taken from the bound time
                    // input; the cast fails if that view is not an EditText.
                    imm.hideSoftInputFromWindow((fragment.requireBinding().timeInput as EditText).windowToken, 0)
                }
            }
            1 -> {
                // On gain, focus is handed straight on to the picker's list; binding!! throws if
                // the dialog's view has already been destroyed.
                if (hasFocus) {
                    (owner as AppPickerDialogFragment).binding!!.recyclerView.requestFocus()
                }
            }
            2 -> {
                // A null tabScrollView makes this a no-op; otherwise the strip scrolls to its
                // right end.
                if (hasFocus) {
                    (owner as SectionCardLayout).tabScrollView?.fullScroll(View.FOCUS_RIGHT)
                }
            }
            3 -> {
                // Same forwarding as type 1, but to the icon grid.
                if (hasFocus) {
                    (owner as IconsFragment).binding.recyclerView.requestFocus()
                }
            }
            4 -> {
                val service = owner as GamepadService
                // Runs on both gain and loss: the first argument is 1 while focused and 0
                // otherwise, paired with the service's current lastState.
                service.setVibration(if (hasFocus) 1 else 0, service.lastState)
            }
            5 -> {
                val holder = owner as StepViewHolder
                if (hasFocus) {
                    // absoluteAdapterPosition is -1 (RecyclerView.NO_POSITION) while the holder
                    // has no bound position, for example during removal, so the check below keeps
                    // -1 away from setSpeed.
                    val activeStepIndex = holder.absoluteAdapterPosition
                    if (activeStepIndex >= 0) {
                        (holder.adapter.focusListener as TaskController).setSpeed(activeStepIndex)
                    }
                }
            }
            6 -> {
                val holder = owner as RecyclerViewHolder
                if (hasFocus) {
                    // The animation plays on holder.itemView, while elevation and translation Z
                    // are set on v, which may be a different view.
                    val anim = AnimationUtils.loadAnimation(v?.context, R.anim.focus_in)
                    holder.itemView.startAnimation(anim)
                    // fillAfter keeps the item in the animation's end state once it finishes, so
                    // the focused look stays until focus_out replaces it.
                    anim.fillAfter = true
                    if (v != null) {
                        // Raising elevation and translation Z lifts the focused item above its
                        // neighbours; on focus loss both are reset to 0.
                        ViewPropertyCompat.setElevation(v, 1.0f)
                        ViewPropertyCompat.setTranslationZ(v, 1.0f)
                    }
                } else {
                    // Focus loss mirrors the gain path with focus_out, and both Z values return to
                    // 0 so the item sits level with its neighbours again.
                    val anim = AnimationUtils.loadAnimation(v?.context, R.anim.focus_out)
                    holder.itemView.startAnimation(anim)
                    anim.fillAfter = true
                    if (v != null) {
                        ViewPropertyCompat.setElevation(v, 0.0f)
                        ViewPropertyCompat.setTranslationZ(v, 0.0f)
                    }
                }
            }
            7 -> {
                // The keyboard is hidden only when no field in the group holds focus, so moving
                // from one field to another in the group leaves it open.
                for (et in owner as Array<EditText>) {
                    if (et.hasFocus()) {
                        return
                    }
                }
                // v!! throws if the callback arrives without a view.
                ViewUtils.hideKeyboard(v!!)
            }
            8 -> {
                val activity = owner as RecentAppsActivity
                if (hasFocus) {
                    // The list fades to 70% opacity while the watched view has focus and returns
                    // to full opacity when focus leaves.
                    activity.binding!!.recyclerView.setAlpha(0.7f)
                } else {
                    activity.binding!!.recyclerView.setAlpha(1.0f)
                }
            }
            9 -> {
                val screen = owner as MainScreen
                // Same dimming rule as type 8, applied to the main screen's list.
                if (hasFocus) {
                    screen.binding!!.recyclerView.setAlpha(0.7f)
                } else {
                    screen.binding!!.recyclerView.setAlpha(1.0f)
                }
            }
            // Types 10 to 19 share one pattern: a config screen's heading takes a theme colour
            // while the field has focus and a fixed colour resource once focus leaves.
            10 -> {
                val fragment = owner as ConfigAdbCommandFragment
                if (hasFocus) {
                    // MaterialColors.getColor resolves the theme attribute and falls back to
                    // magenta if the current theme does not define it.
                    val color = MaterialColors.getColor(fragment.requireContext(), 2130968881, Color.MAGENTA)
                    fragment.binding!!.titleView.setTextColor(color)
                } else {
                    // ContextCompat.getColor throws Resources.NotFoundException if the colour id
                    // does not exist.
                    val normalColor = ContextCompat.getColor(fragment.requireContext(), 2131100867)
                    fragment.binding!!.titleView.setTextColor(normalColor)
                }
            }
            11 -> {
                val fragment = owner as ConfigDorroVelFragment
                if (hasFocus) {
                    val color = MaterialColors.getColor(fragment.requireContext(), 2130968881, Color.MAGENTA)
                    fragment.binding!!.titleView.setTextColor(color)
                } else {
                    val normalColor = ContextCompat.getColor(fragment.requireContext(), 2131100867)
                    fragment.binding!!.titleView.setTextColor(normalColor)
                }
            }
            12 -> {
                val fragment = owner as ConfigInputEventFragment
                if (hasFocus) {
                    val color = MaterialColors.getColor(fragment.requireContext(), 2130968881, Color.MAGENTA)
                    fragment.binding!!.titleView.setTextColor(color)
                } else {
                    val normalColor = ContextCompat.getColor(fragment.requireContext(), 2131100867)
                    fragment.binding!!.titleView.setTextColor(normalColor)
                }
            }
            13 -> {
                // Same forwarding as type 1, but to the keycode dialog's list.
                if (hasFocus) {
                    (owner as KeycodeDialogFragment).binding.recyclerView.requestFocus()
                }
            }
            14 -> {
                val fragment = owner as ConfigIntentFragment
                if (hasFocus) {
                    val color = MaterialColors.getColor(fragment.requireContext(), 2130968881, Color.MAGENTA)
                    fragment.binding!!.titleView.setTextColor(color)
                } else {
                    val normalColor = ContextCompat.getColor(fragment.requireContext(), 2131100867)
                    fragment.binding!!.titleView.setTextColor(normalColor)
                }
            }
            15 -> {
                // From this type on, the heading view is named titleText rather than titleView;
                // the colours are unchanged.
                val fragment = owner as ConfigRequestFragment
                if (hasFocus) {
                    val color = MaterialColors.getColor(fragment.requireContext(), 2130968881, Color.MAGENTA)
                    fragment.binding!!.titleText.setTextColor(color)
                } else {
                    val normalColor = ContextCompat.getColor(fragment.requireContext(), 2131100867)
                    fragment.binding!!.titleText.setTextColor(normalColor)
                }
            }
            16 -> {
                val fragment = owner as ConfigShortcutFragment
                if (hasFocus) {
                    val color = MaterialColors.getColor(fragment.requireContext(), 2130968881, Color.MAGENTA)
                    fragment.binding!!.titleText.setTextColor(color)
                } else {
                    val normalColor = ContextCompat.getColor(fragment.requireContext(), 2131100867)
                    fragment.binding!!.titleText.setTextColor(normalColor)
                }
            }
            17 -> {
                val fragment = owner as ConfigTapScreenFragment
                if (hasFocus) {
                    val color = MaterialColors.getColor(fragment.requireContext(), 2130968881, Color.MAGENTA)
                    fragment.binding!!.titleText.setTextColor(color)
                } else {
                    val normalColor = ContextCompat.getColor(fragment.requireContext(), 2131100867)
                    fragment.binding!!.titleText.setTextColor(normalColor)
                }
            }
            18 -> {
                val fragment = owner as ConfigTcpFragment
                if (hasFocus) {
                    val color = MaterialColors.getColor(fragment.requireContext(), 2130968881, Color.MAGENTA)
                    fragment.binding!!.titleText.setTextColor(color)
                } else {
                    val normalColor = ContextCompat.getColor(fragment.requireContext(), 2131100867)
                    fragment.binding!!.titleText.setTextColor(normalColor)
                }
            }
            19 -> {
                // This screen colours its subtitleText instead of a title.
                val fragment = owner as ConfigWebWidgetFragment
                if (hasFocus) {
                    val color = MaterialColors.getColor(fragment.requireContext(), 2130968881, Color.MAGENTA)
                    fragment.binding!!.subtitleText.setTextColor(color)
                } else {
                    val normalColor = ContextCompat.getColor(fragment.requireContext(), 2131100867)
                    fragment.binding!!.subtitleText.setTextColor(normalColor)
                }
            }
            20 -> {
                // The focused view scales by 5% over 120 ms, so a 100 px wide view draws at 105
                // px; the checkbox owner's alpha moves between 0.85 and 1.0.
                v!!.animate().scaleX(if (hasFocus) 1.05f else 1.0f).scaleY((if (hasFocus) 1.05f else 1.0f)).setDuration(120L).start()
                (owner as MaterialCheckBox).setAlpha(if (hasFocus) 1.0f else 0.85f)
            }
            21 -> {
                // Same forwarding as type 1, but to the activity picker's list.
                if (hasFocus) {
                    (owner as ActivityPickerDialogFragment).binding.recyclerView.requestFocus()
                }
            }
            22 -> {
                // AppLogger.log() runs on both gain and loss, before the focus check.
                AppLogger.log()
                if (hasFocus) {
                    val fragment = owner as RadioOptionsFragment
                    // isAdded keeps the pop from running once the fragment is no longer attached
                    // to an activity.
                    if (fragment.isAdded) {
                        a_2.v(fragment).popBackStack()
                    }
                }
            }
            23 -> {
                // Same forwarding as type 1, but to the app picker's list.
                if (hasFocus) {
                    (owner as AppPickerFragment).binding.recyclerView.requestFocus()
                }
            }
            else -> {
                if (hasFocus) {
                    // On gain, LockAppsFragment is closed by popping its NavController;
                    // findNavController throws if the fragment is not inside a navigation host.
                    NavHostFragment.findNavController(owner as LockAppsFragment).popBackStack()
                }
            }
        }
    }
}
