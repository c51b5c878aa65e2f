package app.actions4

import app.query.Query
import app.tracking.ActionRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged

class ActionCollector(
    private val store: ActionRegistry,
    private val query: Query,
    private val sink: StateListener,
) {

    suspend fun collect() {
        // Only controllers that accept the query contribute states.
        val filtered = store.controllers.filter { id ->
            id.accepts(query)
        }
        val mapped: List<Flow<Any?>> = filtered.map { id ->
            id.track()
        }

        // Combines the states of all matching controllers and reports each distinct result.
        combineTransform<Any?, Any?>(mapped) { items ->
            ActionSelector(this, items).select()
        }.distinctUntilChanged().collect { state ->
            sink.onStateChanged(query, state)
        }
    }
}
