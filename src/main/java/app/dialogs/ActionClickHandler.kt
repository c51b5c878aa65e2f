/*
 * Handles a click on an item in a trigger screen's action list, with the branch chosen by the mode
 * given at construction. In mode 0 a DefaultListItem opens one of two navigation destinations,
 * passing its title as "uid" together with an edit flag. In any other mode an unselected item gets
 * a rename, delete and select dialog, and the choice is handed to a listener built with the
 * fragment and the item. Every path returns false.
 */
package app.dialogs

import android.view.View
import androidx.core.os.bundleOf
import app.actions.SliderResetListener
import app.util.AppUtils
import app.util.AlertDialogBuilder
import items.ListItem
import app.items.ActionItemInfo
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.trigger.TriggerFragment
import dev.talbera.meldalin.models.DefaultListItem

/** Click callback for the action list of a [TriggerFragment]. */
class ActionClickHandler(
    val selectedUids: ArrayList<String>,
    val fragment: TriggerFragment,
    val mode: Int
) : (View, ActionItemInfo, ListItem, Int) -> Any? {

    override fun invoke(view: View, info: ActionItemInfo, item: ListItem, position: Int): Any? {
        when (mode) {
            0 -> {
                if (item is DefaultListItem) {
                    val args = bundleOf(
                        "uid" to item.title,
                        "edit" to true
                    )
                    // A title already in selectedUids opens the action editor; any other title
                    // opens the app destination with the same arguments.
                    if (selectedUids.contains(item.title)) {
                        AppUtils.getNavController(fragment).navigate(R.id.action_nav_trigger_fragment_to_nav_edit_action, args, null)
                    } else {
                        AppUtils.getNavController(fragment).navigate(R.id.action_nav_trigger_fragment_to_nav_app, args, null)
                    }
                }
                return false
            }
            else -> {
                val listItem = item as DefaultListItem
                // Items that are already selected get no dialog at all.
                if (!selectedUids.contains(listItem.title)) {
                    val items = arrayOf<CharSequence>(
                        fragment.resources.getString(R.string.button_rename),
                        fragment.resources.getString(R.string.button_delete),
                        fragment.resources.getString(R.string.menu_select)
                    )
                    val builder = AlertDialogBuilder(fragment.requireContext())
                    builder.setItems(items, SliderResetListener(2, fragment, item))
                    builder.show()
                }
                return false
            }
        }
    }
}
