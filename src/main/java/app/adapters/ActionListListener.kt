package app.adapters

import app.actions6.MenuActionDialogFragment
import app.actions6.RefreshActionsJob
import app.dialogs.DeviceNameFragment
import app.model.Action
import callbacks.ValueChangeCallback

/**
 * What the menu editor's adapter (ActionModelAdapter) and its key, touch and click handlers tell
 * their listener, a ValueChangeCallback around MenuActionDialogFragment: the edited action list
 * handed back is saved to the dialog's menu, as the dialog saves its other edits (RefreshActionsJob).
 * Around a trigger's or macro's action list (DeviceNameFragment) it goes to that dialog's callback.
 */
fun ValueChangeCallback.updateItems(list: ArrayList<*>) {
    (fragment as? DeviceNameFragment)?.let { it.callback.updateItems(list); return }
    val dialog = fragment as MenuActionDialogFragment
    dialog.runAsync(RefreshActionsJob(0, dialog, list, dialog.context))
}

/** A move, delete or drag in the list: saved as updateItems saves. */
fun ValueChangeCallback.onActionsChanged(list: ArrayList<*>) = updateItems(list)

/** The menu dialog's adapter, whose rows the popup's position indexes. */
private val ValueChangeCallback.menuAdapter: ActionModelAdapter
    get() = (fragment as MenuActionDialogFragment).adapter

/** Cut (popup option 9): the row leaves the list, and the list is saved as a delete saves it. */
fun ValueChangeCallback.cutAction(position: Int) {
    val adapter = menuAdapter
    if (position !in adapter.actions.indices) return
    adapter.actions.removeAt(position)
    adapter.notifyItemRemoved(position)
    updateItems(adapter.actions)
}

/** Copy (popup option 10): a clone of the row is put just below it, and the list is saved. */
fun ValueChangeCallback.copyAction(position: Int) {
    val adapter = menuAdapter
    val action = adapter.actions.getOrNull(position) as? Action ?: return
    (adapter.actions as ArrayList<Any?>).add(position + 1, action.clone())
    adapter.notifyItemInserted(position + 1)
    updateItems(adapter.actions)
}

/**
 * Must-press (popup option 11). The action model has no must-press field to flip, so the row is
 * left as it is and the list saved unchanged.
 */
fun ValueChangeCallback.toggleMustPress(position: Int) {
    if (position in menuAdapter.actions.indices) updateItems(menuAdapter.actions)
}
