/*
 * Connects the preferences of a macros configuration screen to its entity. Clicks open the icon
 * picker, an actions dialog, a delete confirmation or the tutorial. A fragment result sets the
 * chosen icon and its summary, and a preference change sets isEnabled. Both entity changes are
 * persisted by launching a save helper in the fragment's lifecycle scope, so saving is tied to
 * that fragment's lifecycle.
 */
package app.dialogs

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener as q0_2
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import app.actions.DialogClickListener
import dev.talbera.meldalin.icons.IconsFragment
import app.misc.TaggedWrapper
import androidx.preference.Preference.OnPreferenceChangeListener as PreferenceChangeListener
import androidx.preference.Preference.OnPreferenceClickListener as PreferenceClickListener
import app.logging.AppLogger
import app.util.AlertDialogBuilder
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Listener for preference clicks inside
 * [MacrosConfigFragment]. The [type] discriminator selects which branch
 * runs on click:
 *
 * 1 → icons picker
 * 2 → actions dialog for the trigger
 * 3 → delete the trigger's actions (with confirm dialog)
 * other → tutorial screen
 *
 * The class also receives the chosen icon as a fragment result and
 * handles changes of the enabled switch.
 */
class MacrosPreferenceClickListener(
    val fragment: MacrosConfigFragment,
    val type: Int
) : q0_2, PreferenceClickListener, PreferenceChangeListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (type) {
            1 -> {
                val newInstance = IconsFragment.newInstance()
                val parentFragmentManager = fragment.parentFragmentManager
                newInstance.show(parentFragmentManager.beginTransaction(), "IconsFragment")
            }
            2 -> {
                val configFragment = fragment
                // An empty icon blocks the dialog and shows a message instead; the tutorial branch
                // below uses the same guard.
                if (configFragment.entity.icon.isEmpty()) {
                    TvActionUtils.showMessage(configFragment, R.string.selected_trigger_icon_not_selected)
                } else {
                    AppLogger.logVerbose()
                    val dialogFragment = DeviceNameFragment()
                    val args = bundleOf("uid" to configFragment.entity.uid)
                    dialogFragment.arguments = args
                    dialogFragment.listener = TaggedWrapper(6, configFragment)
                    val dialogFragmentManager = configFragment.parentFragmentManager
                    dialogFragment.show(dialogFragmentManager.beginTransaction(), "MenuActionsDialogFragment")
                }
            }
            3 -> {
                val configFragment = fragment
                val builder = AlertDialogBuilder(configFragment.requireContext(), R.style.DangerousAlertDialogTheme)
                // The confirmation text is the delete label, a space and the trigger title. Only
                // the positive button gets a listener that acts on the fragment.
                val message = configFragment.getString(R.string.button_delete) + " " + configFragment.entity.title
                builder.setMessage(message)
                builder.setTitle(R.string.dialog_title_delete_actions)
                builder.setPositiveButton(R.string.dialog_delete_actions_positive, DialogClickListener(1, configFragment))
                builder.setNegativeButton(R.string.dialog_negative, DialogClickListener2(1))
                builder.show()
            }
            else -> {
                val configFragment = fragment
                if (configFragment.entity.icon.isEmpty()) {
                    TvActionUtils.showMessage(configFragment, R.string.selected_trigger_icon_not_selected)
                } else {
                    // Both flags are set on the fragment before it navigates to the tutorial, so
                    // they are already in place when it leaves the screen.
                    configFragment.dirty = true
                    configFragment.saveRequested = true
                    val navController = android.support.v4.media.session.a_2.v(configFragment)
                    navController.navigate(R.id.action_nav_trigger_configure_fragment_to_tutorialFragment, bundleOf("uid" to configFragment.entity.uid), null)
                }
            }
        }
        // Every type reports the click as handled.
        return true
    }

    override fun onFragmentResult(s: String, bundle: Bundle) {
        // When the bundle has no "chosen_icon" entry, toString turns the null into the text "null"
        // instead of throwing.
        fragment.entity.icon = bundle.getString("chosen_icon").toString()
        fragment.iconPreference.setSummary(fragment.entity.icon)
        fragment.lifecycleScope.launch(block = MacrosConfigSaveHelper(fragment))
    }

    override fun onPreferenceChange(preference: Preference, serializable: Any): Boolean {
        // The new value is cast to Boolean, so this listener only fits a two-state preference such
        // as a switch; a value of any other type throws.
        fragment.entity.isEnabled = serializable as Boolean
        fragment.lifecycleScope.launch(block = MacrosEnabledSaveHelper(fragment))
        // Returning true lets the preference keep the new value.
        return true
    }

}
