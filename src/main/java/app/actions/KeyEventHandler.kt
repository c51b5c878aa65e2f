/*
 * Handles key presses for many unrelated screens through a single View.OnKeyListener. The integer
 * kind, fixed at construction, selects one branch of onKey. Each branch casts target, and
 * sometimes the view, to the one type that branch expects, so pairing a kind with the wrong target
 * throws a ClassCastException on the first key event. Each branch either acts on one key phase
 * (down or up) and returns true for both phases, or returns false so Android's default key
 * handling runs.
 */
package app.actions

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import app.adapters.ActionViewHolder as ActionItemViewHolder
import app.adapters.ActionModelAdapter
import app.adapters.updateItems
import app.appcache.RuleEditorFragment
import app.binding.SliderPanelBinding
import app.buttons.ActionButtonHolder
import app.debug.TaggedHolder
import androidx.appcompat.app.AlertDialog as AlertDialogImpl
import app.dispatch2.ForegroundMonitor
import app.dispatch2.KeyHandler
import app.dispatch2.OverlayController
import app.model.ActionItem
import app.settings.BaseSettingsFragment
import app.meldalin.constraints.HighlightableItem
import app.text.StringUtils2
import app.util.AppUtils
import com.google.android.material.slider.Slider
import dev.talbera.meldalin.AppSettings
import dev.talbera.meldalin.ConfigShortcutBinding
import dev.talbera.meldalin.R
import dev.talbera.meldalin.SettingsActivity
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment
import dev.talbera.meldalin.fragments.RemapFragment
import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment
import dev.talbera.meldalin.fragments.timer.SetTimeFragment
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import app.model.Action as ActionModel
import dev.talbera.meldalin.services.AdbLibService
import dev.talbera.meldalin.util.TaskController

// One key listener shared by several screens; kind selects the behaviour, target is the owner.
class KeyEventHandler(
    val kind: Int,
    val target: Any,
) : View.OnKeyListener {

    /**
     * Returning true consumes the event and stops the view's default handling; returning false
     * lets focus search and other listeners see it.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            0 -> { // Left goes back
                if (event.keyCode == 21) {
                    // The back action fires only on key up, but the key-down is also consumed
                    // below, so the default focus move never runs for this key.
                    if (event.action == KeyEvent.ACTION_UP) {
                        (target as ConstraintsFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    // Both phases are consumed even though only the up phase acts, which keeps one
                    // press from both moving focus and going back.
                    return true
                }
                return false
            }

            1 -> { // Down at the end of the name moves focus to the save button
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false
                val fragment = target as DetectAndRenameInputDeviceDialogFragment
                val text = fragment.deviceNameEdit
                // The jump applies only when the name is empty or the caret is at or past the end;
                // inside the text, down is left to the editor.
                if (text.text.isEmpty() || fragment.deviceNameEdit.selectionEnd >= fragment.deviceNameEdit.text.length) {
                    // Only the first down moves focus, so auto-repeat while held does not keep
                    // re-running clearFocus and requestFocus.
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                        view.clearFocus()
                        fragment.saveButton.requestFocus()
                    }
                    return true
                }
                return false
            }

            2 -> { // Up/down move between buttons, center/enter toggles the keyboard
                val fragment = target as SetTimeFragment
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Up and down return true on every action; focus changes only on key down,
                        // and the key-up is swallowed so the default focus search cannot override
                        // it.
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            (fragment.binding.topButton as Button).requestFocus()
                            return true
                        }
                        return true
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            (fragment.binding.bottomButton as Button).requestFocus()
                            return true
                        }
                        return true
                    }

                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        // SHOW_FORCED with toggleSoftInput hides the keyboard if shown and shows
                        // it if hidden, so each confirm press flips it.
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                            return true
                        }
                        return true
                    }

                    else -> return false
                }
            }

            3 -> { // Confirm keys click the number picker
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                ) {
                    // The click happens on key up; the key-down is still consumed so the picker
                    // gets exactly one click per press.
                    if (event.action == KeyEvent.ACTION_UP) {
                        (target as NumberPicker).performClick()
                    }
                    return true
                }
                return false
            }

            4 -> { // Custom key callback first, otherwise enter selects the item
                val item = target as HighlightableItem
                // A null extraRef yields null, which is not true, so it behaves the same as a
                // callback that declined the key.
                if (item.extraRef?.invoke(view, keyCode, event) != true) {
                    // Without a callback taking the key, only the first key-down of ENTER selects
                    // the item; every other key and phase is passed on.
                    if (keyCode != KeyEvent.KEYCODE_ENTER || event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) {
                        return false
                    }
                    // After ref runs, control falls through to return true, so the selecting ENTER
                    // is consumed.
                    item.ref?.invoke(item)
                }
                return true
            }

            5 -> { // Left goes back
                if (event.keyCode == 21) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        (target as MacrosConstraintsFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    return true
                }
                return false
            }

            6 -> { // Up moves focus to the neutral dialog button
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Held-key repeats are still consumed but do not refocus the neutral button
                    // again.
                    if (event.repeatCount == 0) {
                        (target as AlertDialogImpl).getButton(DialogInterface.BUTTON_NEUTRAL)?.requestFocus()
                    }
                    return true
                }
                return false
            }

            7 -> { // Scrollable text: move focus out at the edges, left/right jump to top/bottom
                // Key-up events all pass through; each branch below reacts to key down only.
                if (event.action != KeyEvent.ACTION_DOWN) return false
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // canScrollVertically(-1) is false when the text is already at its top, so
                        // only then does up leave the view.
                        if (!view.canScrollVertically(-1)) {
                            val parentGroup = view.parent as? ViewGroup
                            if (parentGroup != null) {
                                val currentIndex = parentGroup.indexOfChild(view)
                                // Earlier siblings are scanned nearest first; hidden or
                                // non-focusable ones are skipped, and if none qualifies, false
                                // lets the default focus search run.
                                for (childIndex in currentIndex - 1 downTo 0) {
                                    val sibling = parentGroup.getChildAt(childIndex)
                                    if (sibling.visibility == View.VISIBLE && sibling.isFocusable) {
                                        sibling.requestFocus()
                                        return true
                                    }
                                }
                            }
                        }
                        return false
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (!view.canScrollVertically(1)) {
                            // A dialog that is not an AlertDialogImpl, or no dialog at all, gives
                            // null and leaves down to the default handling.
                            val controller = (target as RuleEditorFragment).dialog as? AlertDialogImpl
                            if (controller != null) {
                                // Button preference is neutral, then negative, then positive; the
                                // first present one takes focus.
                                val neutral = controller.getButton(DialogInterface.BUTTON_NEUTRAL)
                                    ?: (controller.getButton(DialogInterface.BUTTON_NEGATIVE)
                                        ?: controller.getButton(DialogInterface.BUTTON_POSITIVE))
                                if (neutral != null) {
                                    neutral.requestFocus()
                                    return true
                                }
                            }
                        }
                        return false
                    }

                    // Left always scrolls to the top and falls through to return true, even when
                    // the text is already there.
                    KeyEvent.KEYCODE_DPAD_LEFT -> view.scrollTo(0, 0)
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        val v = view as TextView
                        val layout = v.layout
                        if (layout != null) {
                            // Visible text height excludes top and bottom padding; for example a
                            // 400px view with 50px total padding shows 350px.
                            val height =
                                v.height - v.totalPaddingTop - v.totalPaddingBottom
                            // Overflow is the full text height minus the visible height; with
                            // 900px of text and 350px visible, right scrolls to y = 550, showing
                            // the last lines.
                            val overflow = layout.getLineTop(v.lineCount) - height
                            if (overflow > 0) {
                                v.scrollTo(0, overflow)
                            }
                        }
                    }

                    else -> return false
                }
                return true
            }

            8 -> { // Overlay panel: back hides it, handled keys are forwarded
                val controller = target as OverlayController
                // Events carrying any meta bit from overlayFlags are not handled here and go to
                // the default handling instead.
                if (event.metaState and controller.overlayFlags != 0) return false
                val deviceName = event.device?.name
                // Ignore events from the app's own input device
                if (deviceName != null && StringUtils2.startsWith(deviceName, "tvQA", false)) return false
                // Back hides the panel on key up and consumes both phases, so the key-down does
                // not reach other back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) controller.hidePanel(false)
                    return true
                }
                // Keys outside navigationKeys are left alone; those in the set are consumed on
                // every phase from here on.
                if (!ConfigShortcutBinding.navigationKeys.contains(keyCode)) return false
                // Forwarding happens once per press, on the first key up; when KeyHandler.instance
                // is null the key is consumed without being forwarded.
                if (event.repeatCount <= 0 && event.action == KeyEvent.ACTION_UP) {
                    KeyHandler.instance?.handleMediaKey(event)
                }
                return true
            }

            9 -> { // Right clicks the button
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        (target as ActionButtonHolder).button.callOnClick()
                    }
                    return true
                }
                return false
            }

            10 -> { // Back leaves selection mode and reports the list
                val adapter = target as ActionModelAdapter
                // Outside selection mode, or for any key but back, the adapter does not handle the
                // event.
                if (!adapter.selectionMode || keyCode != KeyEvent.KEYCODE_BACK) return false
                if (event.action == KeyEvent.ACTION_UP) {
                    adapter.moveMode = false
                    adapter.selectionMode = false
                    // All positions reset to -1, the same value used for no selection, so no row
                    // stays marked as selected or as a move source or target.
                    adapter.selectedPosition = -1
                    adapter.fromPosition = -1
                    adapter.toPosition = -1
                    // Every row is rebound, with a null payload, so row visuals drop the selection
                    // state; the listener then receives the current list.
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, null)
                    @Suppress("UNCHECKED_CAST")
                    adapter.listener.updateItems(adapter.items as ArrayList<ActionModel?>)
                }
                return true
            }

            11 -> { // Recent apps: up force-stops the app, down hands over to the controller
                val viewHolder = target as ActionItemViewHolder
                // pos is read before items are removed, and is used both to find the package and
                // to pick the focus action below.
                val pos = viewHolder.absoluteAdapterPosition
                if (event.action != KeyEvent.ACTION_DOWN) return false
                val adapter = viewHolder.adapter
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        val context = view.context
                        // With an ADB feature enabled the app is force-stopped through
                        // AdbLibService; otherwise the platform call killBackgroundProcesses is
                        // used.
                        if ((adapter.owner as AppSettings).isAnyAdbFeatureEnabled()) {
                            val intent = Intent(context, AdbLibService::class.java).apply {
                                action = "dev.talbera.meldalin.RUN_COMMAND"
                                putExtra("command", "am force-stop ${(adapter.items[pos] as ActionItem).packageName}")
                            }
                            context.startService(intent)
                        } else {
                            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                                .killBackgroundProcesses((adapter.items[pos] as ActionItem).packageName)
                        }
                        // The package is dropped from the recent list and the row is removed
                        // before the controller is told about the new position.
                        ForegroundMonitor.recentApps.remove((adapter.items[pos] as ActionItem).packageName)
                        adapter.items.removeAt(pos)
                        adapter.notifyDataSetChanged()
                        val taskController = adapter.focusListener as TaskController
                        // The first matching case wins: pos 3 calls setVolume(2), pos 1 calls
                        // setSpeed(0), and pos 0 calls close only once the list is empty.
                        when {
                            pos > 1 -> {
                                TaggedHolder.logVerbose(pos.toString())
                                taskController.setVolume(pos - 1)
                            }

                            pos > 0 -> {
                                TaggedHolder.logVerbose(pos.toString())
                                taskController.setSpeed(0)
                            }

                            // Removing row 0 while other rows remain matches no case, so the
                            // controller is not called.
                            adapter.items.isEmpty() -> taskController.close()
                        }
                        return true
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        (adapter.focusListener as TaskController).start()
                        return true
                    }

                    else -> return false
                }
            }

            12 -> { // Right moves focus to the main fragment
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        (target as SettingsActivity).findViewById<View>(R.id.main_browse_fragment).requestFocus()
                    }
                    return true
                }
                return false
            }

            13 -> { // Confirm keys open the spinner
                if (event.action == KeyEvent.ACTION_UP &&
                    (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                ) {
                    (target as Spinner).performClick()
                    return true
                }
                return false
            }

            14 -> { // Slider: down picks a button by position, left/right step faster while held
                val slider = view as Slider
                if (event.action != KeyEvent.ACTION_DOWN) return false
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // percent maps the value onto 0..1; on a 0..100 slider at value 50,
                        // percent is 0.5, so option_2 gets focus.
                        val range = slider.valueTo - slider.valueFrom
                        val percent = (slider.value - slider.valueFrom) / range
                        // Below 0.33 maps to option_1, 0.33 up to below 0.66 to option_2, and 0.66
                        // or more to option_3.
                        val nextIndex = when {
                            percent < 0.33f -> R.id.option_1
                            percent < 0.66f -> R.id.option_2
                            else -> R.id.option_3
                        }
                        (target as SliderPanelBinding).rootView.findViewById<View>(nextIndex)?.requestFocus()
                        return true
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // delta is how long the key has been held, since held repeats keep the
                        // original downTime.
                        val delta = event.eventTime - event.downTime
                        // Step is 1 for the first 500 ms, then grows by 1 per 100 ms and is capped
                        // at 25; held 1200 ms gives (700 / 100 + 1) = 8.
                        val step = if (delta < 500L) 1 else {
                            val extra = (((delta - 500L) / 100.0f) + 1.0f).toInt()
                            if (extra > 25) 25 else extra
                        }
                        val dir = if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -step else step
                        // The current value is truncated to an integer before the step is added,
                        // so fractional values are dropped on every move.
                        slider.value = com.bumptech.glide.d_2.k(
                            slider.value.toInt() + dir,
                            slider.valueFrom,
                            slider.valueTo
                        )
                        return true
                    }

                    else -> return false
                }
            }

            15 -> { // Left goes back with the navigation pop animations
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        val fragment = target as BaseSettingsFragment
                        @Suppress("DEPRECATION")
                        fragment.requireActivity().onBackPressed()
                        val activity = fragment.requireActivity()
                        // Navigation pop animations come from the launching intent's extras; -1
                        // marks an absent extra.
                        val intent: Intent? = activity.getIntent()
                        if (intent != null) {
                            val popEnter = intent.getIntExtra(
                                "android-support-navigation:ActivityNavigator:popEnterAnim", -1
                            )
                            val popExit = intent.getIntExtra(
                                "android-support-navigation:ActivityNavigator:popExitAnim", -1
                            )
                            // If either animation is present the transition is overridden, with 0
                            // for the missing one; if both are absent the system default is kept.
                            if (popEnter != -1 || popExit != -1) {
                                activity.overridePendingTransition(
                                    if (popEnter == -1) 0 else popEnter,
                                    if (popExit == -1) 0 else popExit
                                )
                            }
                        }
                    }
                    return true
                }
                return false
            }

            16 -> { // Left navigates back
                if (event.keyCode == 21) {
                    // Unlike kinds 0 and 5, this branch acts on key down and pops the navigation
                    // back stack instead of calling the back dispatcher.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        androidx.navigation.fragment.NavHostFragment.findNavController(target as LockAppsFragment).popBackStack()
                    }
                    return true
                }
                return false
            }

            else -> { // Confirm keys open the trigger, arrow keys are consumed
                if (event.action == KeyEvent.ACTION_UP &&
                    (keyCode == KeyEvent.KEYCODE_ENTER ||
                        keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                        keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
                ) {
                    (target as RemapFragment).onTriggerViewClicked()
                    return true
                }
                // Other key codes in 19 to 22 are consumed with no action, so they never move
                // focus away from this view.
                if (keyCode in 19..22) return true
                return false
            }
        }
    }
}
