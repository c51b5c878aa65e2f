package app.settings

import app.model.MetaKeyItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the value of every item whose matching selection flag is set. */
class CheckedItemsCollector(
    private val selection: BooleanArray,
    private val values: ArrayList<MetaKeyItem>
): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Indexes into values by selection position, so values must hold at least as many items as
        // selection or this throws.
        for ((i, checked) in selection.withIndex()) {
            if (checked) {
                collector.emit(values[i].id)
            }
        }
    }

}
