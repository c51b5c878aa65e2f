/*
 * Rebuilds the media panel buttons screen from a list of actions. It drops Back-key entries,
 * orders the rest through SortComparator(21), and adds one switch per action. Each switch's
 * initial state comes from buttonsMap, keyed by uid, with the action's type as fallback, and
 * changes go to ActionHandler(18). An empty result shows a single help placeholder.
 */
package app.settings

import android.view.KeyEvent
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import app.entity.ActionEntity
import app.misc.SortComparator
import callbacks.ActionHandler
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.preferences.MediaPanelOnButtonsFragment

internal suspend fun MediaPanelOnButtonsFragment.loadButtons(
    screen: PreferenceScreen,
    entries: List<ActionEntity>?
) {
    // The screen is cleared first so repeated loads do not stack duplicate entries.
    screen.removeAll()
    // A null list is treated as empty, so it leads to the placeholder below.
    val normalizedActions = entries?.filterNot { it.keycode == KeyEvent.KEYCODE_BACK } ?: ArrayList()
    // These are keycodes shared by more than one action. For example, two actions with keycode 85
    // put 85 in this set, which formatKeycode receives alongside each scancode.
    val duplicateHeaderKeycodes = normalizedActions
        .groupBy { it.keycode }
        .filterValues { it.size > 1 }
        .keys
    // Each action is paired with its label, or its formatted keycode when unlabelled. The pairs go
    // through SortComparator(21) and are then unwrapped back to actions.
    val actions = normalizedActions
        .map { action ->
            val formattedKeycode = if (action.label.isNullOrEmpty()) {
                formatKeycode(action.keycode, action.scancode, duplicateHeaderKeycodes)
            } else {
                action.label!!
            }
            action to formattedKeycode
        }
        .sortedWith(SortComparator(21))
        .map { it.first }
    if (actions.isEmpty()) {
        val pref = Preference(requireContext(), null)
        pref.setTitle(R.string.prefs_media_panel_buttons_empty_title)
        pref.setIcon(R.drawable.ic_help_24px)
        pref.setSelectable(true)
        screen.addPreference(pref)
    }
    actions.forEach {
        val pref = androidx.preference.SwitchPreferenceCompat(requireContext(), null)
        val formattedKeycode = formatKeycode(it.keycode, it.scancode, duplicateHeaderKeycodes)
        // A labelled action reads "label | <keycode text> <formatted>", and an unlabelled one
        // omits the label part.
        pref.title = if (!it.label.isNullOrEmpty()) {
            String.format(
                "%s | %s %s",
                it.label,
                getResources().getString(R.string.prefs_media_panel_buttons_summary_keycode),
                formattedKeycode
            )
        } else {
            String.format(
                "%s %s",
                getResources().getString(R.string.prefs_media_panel_buttons_summary_keycode),
                formattedKeycode
            )
        }
        pref.setIconSpaceReserved(false)
        // A null map leaves the switch at its default. A stored uid value wins, with anything but
        // true meaning unchecked. Otherwise only type 1 starts checked.
        if (buttonsMap != null) {
            if (buttonsMap!!.containsKey(it.uid)) {
                pref.isChecked = buttonsMap!![it.uid] == true
            } else if (it.type == 1) {
                pref.isChecked = true
            } else if (it.type == 0) {
                pref.isChecked = false
            } else {
                pref.isChecked = false
            }
        }
        pref.onPreferenceChangeListener = ActionHandler(18, this, it)
        screen.addPreference(pref)
    }

}
