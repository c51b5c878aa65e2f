/*
 * Orders objects of many unrelated types through one Comparator whose mode is fixed by the
 * constructor integer COMPARE_INT. compare casts both arguments to the type that mode expects and
 * derives the result from one field, key or label. Callers must pass only elements that match the
 * chosen mode, because a mismatched element fails its cast with ClassCastException. Modes cover
 * view depth, labels of pairs and entries, map fields, integer keys, order numbers and icon-name
 * prefixes.
 */
package app.misc

import android.view.View

import app.model.ActionItem as AppEntry
import app.ui.icons.IconItem
import layout.Slot
import records.KeyedEntry
import records.KeyedRecord
import recycler.OrderedEntry
import androidx.core.view.ViewCompat as ViewDepth

import java.util.Comparator

/** The (item, label) pairs that MediaPanelButtonsCoroutine sorts by label (kinds 1, 19 and else). */
private typealias LabeledPair = Pair<*, *>

/**
 * general comparators
 */
class SortComparator(val COMPARE_INT: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        @Suppress("UNCHECKED_CAST")
        when(COMPARE_INT){
            0->{
                val z1 = ViewDepth.getZ(o1 as View)
                val z2 = ViewDepth.getZ(o2 as View)
                // Sorts by descending Z, so a view at Z 4 comes before one at Z 2 and is drawn on
                // top. Equal depths return 0.
                return if (z1 > z2) -1 else if (z1 < z2) 1 else 0
            }
            // compareValues puts a null label before any non-null one and is case-sensitive, so
            // "B" sorts before "a".
            1-> return compareValues((o1 as LabeledPair).second as String?,(o2 as LabeledPair).second as String?)
            18-> {
                return (o1 as Slot).index-(o2 as Slot).index
            }
            17-> {
                val a = o1 as IntArray
                val b = o2 as IntArray
                // Only the first element of each array decides the order; an empty array throws.
                return a[0]-b[0]
            }
            15->{
                return compareValues((o1 as KeyedEntry).key,(o2 as KeyedEntry).key)
            }
            14->{
                return compareValues((o1 as KeyedRecord).key,(o2 as KeyedRecord).key)
            }
            20->{
                val e = (o1 as AppEntry).label
                val f = (o2 as AppEntry).label
                // Case is ignored, so "apple" and "Apple" compare as 0.
                return e.compareTo(f, ignoreCase = true)
            }
            2->{
                // Lowercasing first also ignores case, but a null label stays null and sorts
                // before every other label.
                val e = (o1 as AppEntry).label?.lowercase()
                val f = (o2 as AppEntry).label?.lowercase()
                return compareValues(e,f)
            }
            // The cast to non-null String means an entry without a "title" key throws.
            6 -> return compareValues((o1 as Map<String, Any>)["title"] as String,(o2 as Map<String, Any>)["title"] as String)

            7->{
                // The arguments are swapped, so entries with isMain true come before those with
                // false.
                return compareValues((o2 as Map<String, Any>)["isMain"] as Boolean,(o1 as Map<String, Any>)["isMain"] as Boolean)
            }
            11->{
                // A missing or null name counts as "", which places that entry first.
                return compareValues((o1 as Map<String, Any>)["name"] as String? ?: "",(o2 as Map<String, Any>)["name"] as String? ?: "")
            }
            8->{
                return compareValues((o1 as Map<String, Any>)["name"] as String? ?: "",(o2 as  Map<String, Any>)["name"] as String? ?: "")
            }
            9->{
                return compareValues((o1 as MutableMap<String, *>)["label"] as String? ?: "",(o2 as MutableMap<String, *>)["label"] as String? ?: "")
            }
            3->{
                // Only the part of the name before the first underscore is compared, or before the
                // first hyphen if there is no underscore, lowercased. For example, "Home_filled"
                // and "home-outline" both reduce to "home" and compare as 0.
                var a = (o1 as IconItem).iconName ?: ""
                if (a.contains("_")) {
                    a = a.substringBefore("_", a).lowercase()
                } else if (a.contains("-")) {
                    a = a.substringBefore("-", a).lowercase()
                } else {
                    a = a.lowercase()
                }

                var b = (o2 as IconItem).iconName ?: ""
                if (b.contains("_")) {
                    b = b.substringBefore("_", b).lowercase()
                } else if (b.contains("-")) {
                    b = b.substringBefore("-", b).lowercase()
                } else {
                    b = b.lowercase()
                }

                return compareValues(a, b)
            }
            4->{
                // Ascending by order: an entry with order 1 precedes one with order 3.
                return (o1 as OrderedEntry).order-(o2 as OrderedEntry).order
            }
            10->{
                // Applies the same prefix rule as mode 3 to plain strings.
                var a = o1 as String

                if (a.contains("_")) {
                    a = a.substringBefore("_", a).lowercase()
                } else if (a.contains("-")) {
                    a = a.substringBefore("-", a).lowercase()
                } else {
                    a = a.lowercase()
                }

                var b = o2 as String

                if (b.contains("_")) {
                    b = b.substringBefore("_", b).lowercase()
                } else if (b.contains("-")) {
                    b = b.substringBefore("-", b).lowercase()
                } else {
                    b = b.lowercase()
                }

                return compareValues(a, b)
            }
            12->{
                // Compare the keys (Integers)
                return compareValues((o1 as MutableMap.MutableEntry<Int,*>).key, (o2 as MutableMap.MutableEntry<Int,*>).key)
            }
            13->{
                // Compare the keys (Integers)
                return compareValues((o1 as Map.Entry<Int,*>).key, (o2 as Map.Entry<Int,*>).key)
            }
            19->{
                // Case is ignored, and the non-null cast makes a null label throw.
                return String.CASE_INSENSITIVE_ORDER.compare((o1 as LabeledPair).second as String,(o2 as LabeledPair).second as String)
            }
            else->{
                // Any unlisted mode sorts exactly like mode 19.
                return String.CASE_INSENSITIVE_ORDER.compare((o1 as LabeledPair).second as String,(o2 as LabeledPair).second as String)
            }
        }
    }
}
