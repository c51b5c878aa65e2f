/*
 * Keeps a mutable list of ListItem models inside an ItemsHolder and serves them by position and
 * count. Incoming models pass through the identity mapper d. Because g is true, any item whose id
 * is -1 gets a fresh negative id from the counter f, so the first is -2, then -3. e replaces a
 * single item and setItems swaps the whole list. Both then report the change as position ranges to
 * the adapter stored in the holder.
 */
package adapter.model

import android.util.SparseArray
import java.util.concurrent.atomic.AtomicLong
import listadapter.ActionItemTagHolder as d_2
import listadapter.ActionItemInfo as e_2
import app.surface.ItemsHolder
import items.ListItem

class ModelAdapter : e_2 {
    @JvmField var fastAdapter: d_2? = null
    /**
     * Position of this model within the fastAdapter. setItems passes it to getPreItemCount to find
     * where this list starts. It stays -1 until setAnchor is called.
     */
    @JvmField var anchor: Int = -1

    @JvmField val items: ItemsHolder = ItemsHolder().also { it.list = ArrayList<ListItem>() }

    val d: (Any?) -> Any? = { it }

    val e: Boolean = true

    /**
     * Starts at -1 and only counts down, so generated ids are negative and differ from each other
     * within this instance.
     */
    val f: AtomicLong = AtomicLong(-1L)

    val g: Boolean = true

    val filter: ItemFilter = ItemFilter(this)

    override fun setAnchor(anchor: Int) {
        this.anchor = anchor
    }

    override fun getItem(position: Int): ListItem {
        val item = (items.list as List<*>)[position] as ListItem?
        return item ?: throw RuntimeException("A normal ModelAdapter does not allow null items.")
    }

    override fun getAdapterItemCount(): Int = if (e) (items.list as List<*>).size else 0

    fun wrapModels(models: List<Any>): ArrayList<ListItem> {
        val items = ArrayList<ListItem>()
        for (model in models) {
            items.add((d(model)) as ListItem)
        }
        return items
    }

    fun e(pos: Int, item: ListItem) {
        val newItem = d(item) as ListItem
        if (g) {
            val currentId = newItem.id
            if (currentId == -1L) {
                newItem.setId(f.decrementAndGet())
            }
        }
        var offset = 0
        val tempFastAdapter: d_2? = fastAdapter
        if (tempFastAdapter != null && tempFastAdapter.globalSize != 0) {
            // get the relativeInfo, calculate the real position
            val relativeInfo: SparseArray<*> = tempFastAdapter.adapterOffsets
            // indexOfKey returns -(insertion point) - 1 when pos is not a key, so the next line
            // picks the largest key below pos. For example, keys 0 and 5 with pos 7 give id -3,
            // index 1, offset 5 and list index 2.
            val id: Int = relativeInfo.indexOfKey(pos)
            val index = if (id < 0) -(id + 1) - 1 else id
            offset = relativeInfo.keyAt(index)
        }
        (items.list as MutableList<ListItem>)[pos - offset] = newItem
        (items.adapter as d_2?)?.notifyAdapterItemRangeChanged(pos, 1, null)
    }

    fun setItems(items: List<ListItem>, ensureUniqueIdentifiers: Boolean) {
        if (g) {
            items.forEach { if (it.id == -1L) it.id = f.decrementAndGet() }
        }

        if (ensureUniqueIdentifiers && filter.constraint != null) {
            filter.performFiltering(null)
        }

        val adapter = fastAdapter
        if (adapter != null) {
            // fails as soon as the adapter has any extension registered
            val iterator = adapter.extensions.values.iterator()
            if (iterator.hasNext()) {
                throw app.resources.DimenUtils.iteratorFailure(iterator)
            }
        }

        val offset = fastAdapter?.getPreItemCount(anchor) ?: 0

        val list = this.items.list as MutableList<ListItem>
        val oldSize = list.size
        val newSize = items.size

        // When the caller passes this same list back, it is kept as is, since clearing it first
        // would also empty the input.
        if (items !== list) {
            if (list.isNotEmpty()) {
                list.clear()
            }
            list.addAll(items)
        }

        val itemAdapter = this.items.adapter as d_2?
        itemAdapter?.let {
            // Notifications reuse positions where possible. For example, old size 3, new size 5 at
            // offset 2 marks 2..4 changed and inserts 2 items at 5.
            if (newSize > oldSize) {
                if (oldSize > 0) {
                    itemAdapter.notifyAdapterItemRangeChanged(offset, oldSize, null)
                }
                itemAdapter.notifyAdapterItemRangeInserted(offset + oldSize, newSize - oldSize)
            } else if (newSize > 0) {
                itemAdapter.notifyAdapterItemRangeChanged(offset, newSize, null)
                if (newSize < oldSize) {
                    itemAdapter.notifyAdapterItemRangeRemoved(offset + newSize, oldSize - newSize)
                }
            } else if (newSize == 0) {
                itemAdapter.notifyAdapterItemRangeRemoved(offset, oldSize)
            } else {
                itemAdapter.notifyAdapterDataSetChanged()
            }
        }
    }
}
