package app.adapters

import androidx.recyclerview.widget.DiffUtil
import callbacks.ValueChangeCallback
import dev.talbera.meldalin.util.ListDiffCallback as ActionDiffCallback
import app.model.Action as ActionModel

/**
 * Replaces the menu editor's list with [list] and animates the difference, the way
 * pruneUnmatchedBlocks does after pruning. The clear-block dialog (SliderResetListener kind 7)
 * hands it the list without the cleared block's markers.
 */
fun ActionModelAdapter.updateItems(list: ArrayList<ActionModel>) {
    // The diff is computed against the old list before actions is replaced.
    val diffResult = DiffUtil.calculateDiff(ActionDiffCallback(actions as ArrayList<ActionModel>, list), true)
    actions = list
    diffResult.dispatchUpdatesTo(this)
}

/** The edited list after a block was cleared: saved as updateItems saves. */
fun ValueChangeCallback.onItemsChanged(list: ArrayList<*>) = updateItems(list)
