// Cases of the merged comparator that nothing in the app makes (the app makes kinds 2 and 21, and MultiKeyComparator
// hands its own) and whose element types exist nowhere in the app: RecyclerView's GapWorker prefetch-task order
// (kind 5) and ViewPager's ItemInfo position order (kind 16), both package-private in their libraries, and the
// library comparators by slot index, key and order (kinds 18, 15, 14, 4). Moved here, left out of the build; they
// are the first commit's lines of src/main/java/app/misc/SortComparator.kt, verbatim.
package app.misc

import layout.Slot
import records.KeyedEntry
import records.KeyedRecord
import recycler.OrderedEntry
import recycler.PrefetchTask

class SortComparatorInternals {
// The moved cases, inside a class of the merged class's name.
class SortComparator(val COMPARE_INT: Int) : Comparator<Any> {
    /**
     * The mode given at construction picks the element type; passing other objects throws
     * ClassCastException.
     */
    override fun compare(o1: Any, o2: Any): Int {
        @Suppress("UNCHECKED_CAST")
        when(COMPARE_INT){
            18-> {
                // Subtraction assumes values small enough not to overflow Int.
                return (o1 as Slot).index-(o2 as Slot).index
            }
            16-> {
                o1 as androidx.viewpager.widget.c_2
                o2 as androidx.viewpager.widget.c_2
                return o1.b-o2.b
            }
            15->{
                return compareValues((o1 as KeyedEntry).key,(o2 as KeyedEntry).key)
            }
            14->{
                return compareValues((o1 as KeyedRecord).key,(o2 as KeyedRecord).key)
            }
            4->{
                return (o1 as OrderedEntry).order-(o2 as OrderedEntry).order
            }
            5 -> {
                o1 as PrefetchTask
                o2 as PrefetchTask
                // Tasks with a view come first, then immediate ones, then faster views, then the
                // nearer item.
                if((o1.view==null) != (o2.view==null))
                    return if (o1.view != null) -1 else 1
                if (o1.immediate!=o2.immediate)
                    return if(o1.immediate) -1 else 1
                val velocity = o2.viewVelocity-o1.viewVelocity
                if (velocity!=0) return velocity
                val distance = o1.distanceToItem-o2.distanceToItem
                if (distance!=0) return distance

                return 0
            }
        }
    }
}
}
