package app.actions4

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.FlowCollector

class ActionSelector(
    private val source: FlowCollector<Any?>,
    private val items: Array<Any?>,
) {

    suspend fun select() {
        val systemItem = ConstraintsState.ConstraintsMet

        // First item that differs from the sentinel, or the sentinel when all match it.
        val value = items.firstOrNull { it != systemItem } ?: systemItem

        // Exactly one value is emitted per call, even when items is empty.
        source.emit(value)
    }
}
