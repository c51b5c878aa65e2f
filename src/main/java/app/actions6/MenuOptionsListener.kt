/*
 * Acts as both click and change listener for the menu option preferences, choosing behavior by the
 * type code given at construction. Clicks start the fragment's update task, turn the channel on or
 * show a dialog titled with the menu name, or navigate to the icon-and-name screen. Changes store
 * the new value on the fragment's menu and, when menuShow is set, call show.
 */
package app.actions6

import app.actions.DialogClickListener
import androidx.preference.Preference
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment
import dialogs.SimpleClickListener
import java.io.Serializable
import listeners.DialogCloseListener

class MenuOptionsListener(private val fragment: MenuOptionsFragment, private val type: Int) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (type) {
            0 -> fragment.updateTask.execute(*arrayOfNulls<Void>(0))
            2 -> {
                // Turning the channel on happens directly: the flag is set, show and the update
                // task run, and the switch is checked by hand before the preferences refresh.
                if (!fragment.menu.isChannel()) {
                    fragment.menu.setChannel(true)
                    fragment.show()
                    fragment.updateTask.execute(*arrayOfNulls<Void>(0))
                    fragment.channelPreference.setChecked(true)
                    fragment.refreshPreferences()
                } else {
                    // When the channel is already on, nothing changes here. The dialog's button
                    // and dismiss listeners carry any further action.
                    val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext(), 2132148228)
                    val title = "${fragment.getString(2132083201)} ${fragment.menu.name}"
                    val params = builder
                    params.setTitle(title)
                    builder.setMessage(2132082892)
                    builder.setPositiveButton(2132084102, DialogClickListener(13, fragment))
                    builder.setNegativeButton(2132084089, SimpleClickListener(21))
                    params.setOnDismissListener(DialogCloseListener(5, fragment))
                    builder.show()
                }
            }
            else -> {
                a.a_2.m(fragment).navigate(R.id.action_select_icon_and_name, null, null)
                // Returning false reports the click as not handled, unlike the other types.
                return false
            }
        }

        return true
    }

    /**
     * Always returns true, so the preference keeps every new value, including a ratio skipped
     * below.
     */
    override fun onPreferenceChange(preference: Preference, data: Any?): Boolean {
        when (type) {
            1 -> {
                fragment.menu.setDisplayTheme(data as Boolean)
                if (fragment.menuShow) fragment.show()
            }
            6 -> {
                fragment.menu.setShowAsPinnedPreference(data as Boolean)
                if (fragment.menuShow) fragment.show()
            }
            7 -> {
                fragment.menu.setSlideInFromLeftPreference(data as Boolean)
                if (fragment.menuShow) fragment.show()
            }
            8 -> {
                fragment.menu.setScaleWidthPreference(data as Boolean)
                if (fragment.menuShow) fragment.show()
            }
            4 -> {
                val ratio: String = data as String
                // Only a ratio for which O returns zero or more is parsed with toInt and applied.
                if (fragment.aspectRatioPreference.O(ratio) >= 0) {
                    fragment.menu.setAspectRatio(ratio.toInt())
                    if (fragment.menuShow) fragment.show()
                    fragment.updateTask.execute(*arrayOfNulls<Void>(0))
                }
            }
            5 -> {
                fragment.menu.setOverscanPreference(data as Boolean)
                if(fragment.menuShow) fragment.show()
            }
            else -> {
                // Every type not listed above lands here and treats the value as a Boolean.
                fragment.menu.setSlideAnimatedPreference(data as Boolean)
                if(fragment.menuShow) fragment.show()
            }
        }
        return true
    }
}
