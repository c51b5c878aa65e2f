// Case 0 of the merged click listener, which nothing makes (no code creates a ViewActionClickListener
// of kind 0): FastAdapter's own item click hook (its item/adapter tags, adapter offsets and
// extensions), copied from the library. Moved here, left out of the build; they are the first
// commit's lines of src/main/java/listeners/ViewActionClickListener.kt, verbatim.
package listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import dev.talbera.meldalin.R
import items.ListItem
import C2.AttachedItem
import w2.ActionItemModel
import w2.ActionItemTagHolder
import w2.ActionRunner

class ViewActionClickListenerInternals {
// The moved case, inside a class of the merged class's name.
class ViewActionClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val viewHolder = this.target as ViewHolder
                val attachedItem = this.payload as AttachedItem
                val itemView = viewHolder.containerView
                var actionRunner: ActionRunner? = null
                val tagHolder = itemView.getTag(R.id.tag_action_holder) as? ActionItemTagHolder ?: return
                val position = viewHolder.bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound (for
                // example, mid-removal), so the click is dropped.
                if (position == -1) return
                val listItem = itemView.getTag(R.id.tag_list_item) as? ListItem ?: return
                attachedItem as ActionItemModel
                // The range check keeps the floor lookup below within the offsets table;
                // out-of-range positions leave actionRunner null and nothing is invoked.
                if (position >= 0 && position < tagHolder.globalSize) {
                    val sparseArray = tagHolder.adapterOffsets
                    val indexOfKey = sparseArray.indexOfKey(position)
                    // Floor lookup: the entry whose start offset is at or before the position
                    actionRunner = sparseArray.valueAt(
                        if (indexOfKey < 0) indexOfKey.inv() - 1 else indexOfKey
                    ) as ActionRunner?
                }
                if (actionRunner != null) {
                    val iterator = tagHolder.extensions.values.iterator()
                    if (iterator.hasNext()) {
                        iterator.next()!!
                        // Registered extensions never match the expected type
                        throw ClassCastException()
                    }
                    tagHolder.onClickListener?.invoke(view, actionRunner, listItem, position)
                }
            }
            else -> return
        }
    }
}
}
