package adapter.model

import android.util.SparseArray
import java.util.concurrent.atomic.AtomicLong
import w2.d_2
import w2.e_2
import w2.f_2

/**
 * Item list adapter. Items live in c.d; changes are reported through c.c (when set) using
 * positions shifted by the offset for anchor b.
 */
class ModelAdapter : e_2 {
    var a: d_2? = null
    var b: Int = -1

    val c: r1.c_2 = r1.c_2().also { it.d = ArrayList<B2.a_2>() }

    val d: D2.d_2 = D2.d_2.m

    val e: Boolean = true

    val f: B.b_2 = f_2.s as B.b_2

    val g: Boolean = true

    val h: c_2 = c_2(this)

    /**
     * Stores the anchor that f later passes to a.w to find this adapter's starting position.
     */
    override fun a(anchor: Int) {
        this.b = anchor
    }

    override fun b(position: Int): B2.a_2 {
        val item = (c.d as List<*>)[position] as B2.a_2?
        return item ?: throw RuntimeException("A normal ModelAdapter does not allow null items.")
    }

    /**
     * e is always true here, so the count is always the size of c.d.
     */
    override fun c(): Int = if (e) (c.d as List<*>).size else 0

    /**
     * Runs each model through d.i. Any result that is not a B2.a_2 makes the cast throw.
     */
    fun d(models: List<Any>): ArrayList<B2.a_2> {
        val items = ArrayList<B2.a_2>()
        for (model in models) {
            items.add((d.i(model)) as B2.a_2)
        }
        return items
    }

    fun e(pos: Int, item: B2.a_2) {
        val newItem = d.i(item) as B2.a_2
        if (g) {
            val currentId = newItem.d()
            // Items still carrying -1 get the next decremented counter value (e.g. -2, then -3).
            if (currentId == -1L) {
                newItem.a((f.m as AtomicLong).decrementAndGet())
            }
        }
        var offset = 0
        val tempFastAdapter: d_2? = a
        if (tempFastAdapter != null && tempFastAdapter.g != 0) {
            // get the relativeInfo, calculate the real position
            val relativeInfo: SparseArray<*> = tempFastAdapter.f
            val id: Int = relativeInfo.indexOfKey(pos)
            // A negative indexOfKey result encodes the insertion point as -(point + 1).
            // Subtracting one more gives the closest key below pos. Keys 0,5,10 and pos 7: the
            // result is -3, which becomes index 1, so offset 5 and the local index is 2.
            val index = if (id < 0) -(id + 1) - 1 else id
            offset = relativeInfo.keyAt(index)
        }
        (c.d as MutableList<B2.a_2>)[pos - offset] = newItem
        (c.c as d_2?)?.y(pos, 1, null)
    }

    /**
     * Replaces the whole content and reports the narrowest matching change, insert and remove
     * notifications.
     */
    fun f(items: List<B2.a_2>, ensureUniqueIdentifiers: Boolean) {
        if (g) {
            f.K(items)
        }

        if (ensureUniqueIdentifiers && h.c != null) {
            h.performFiltering(null)
        }

        val adapter = a
        if (adapter != null) {
            // fails as soon as the adapter has any extension registered
            val iterator = (adapter.i.values as r.d_2).iterator()
            if (iterator.hasNext()) {
                throw E0.a_2.f(iterator)
            }
        }

        val offset = a?.w(b) ?: 0

        val list = c.d as MutableList<B2.a_2>
        val oldSize = list.size
        val newSize = items.size

        // If the same list instance is passed in, clearing it would wipe the new items before
        // addAll, so the copy is skipped.
        if (items !== list) {
            if (list.isNotEmpty()) {
                list.clear()
            }
            list.addAll(items)
        }

        val itemAdapter = c.c as d_2?
        itemAdapter?.let {
            // Old 3, new 5: positions offset..offset+2 are changed, then 2 are inserted at
            // offset+3.
            if (newSize > oldSize) {
                if (oldSize > 0) {
                    itemAdapter.y(offset, oldSize, null)
                }
                itemAdapter.z(offset + oldSize, newSize - oldSize)
            } else if (newSize > 0) {
                itemAdapter.y(offset, newSize, null)
                if (newSize < oldSize) {
                    itemAdapter.A(offset + newSize, oldSize - newSize)
                }
            } else if (newSize == 0) {
                itemAdapter.A(offset, oldSize)
            } else {
                itemAdapter.x()
            }
        }
    }
}
