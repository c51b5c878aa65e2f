@file:JvmName("DockListListener")

package app.adapters

import app.debug.TaggedHolder
import dev.talbera.meldalin.util.LoadDevicesTask

/**
 * The dock list's listener (ActionItemHolder.listener, TaggedHolder kind 25 around LoadDevicesTask)
 * after a hidden app's row was removed (DispatchTask kind 28, given the position before the removed
 * row): focus moves to that row, found as ActionSaveTask finds dock rows. Position -1 (the first row
 * was removed) has no row, so focus is left as it is.
 */
fun TaggedHolder.onItemRemoved(position: Int) {
    (payload as LoadDevicesTask).recycler.layoutManager?.findViewByPosition(position)?.requestFocus()
}
