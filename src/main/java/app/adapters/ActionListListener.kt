package app.adapters

import app.actions6.MenuActionDialogFragment
import app.actions6.RefreshActionsJob
import callbacks.ValueChangeCallback

/**
 * What the menu editor's adapter (ActionModelAdapter) and its key, touch and click handlers tell
 * their listener, a ValueChangeCallback around MenuActionDialogFragment: the edited action list
 * handed back is saved to the dialog's menu, as the dialog saves its other edits (RefreshActionsJob).
 */
fun ValueChangeCallback.updateItems(list: ArrayList<*>) {
    val dialog = fragment as MenuActionDialogFragment
    dialog.runAsync(RefreshActionsJob(0, dialog, list, dialog.context))
}

/** A move, delete or drag in the list: saved as updateItems saves. */
fun ValueChangeCallback.onActionsChanged(list: ArrayList<*>) = updateItems(list)
