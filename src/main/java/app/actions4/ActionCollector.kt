package app.actions4

import androidx.work.impl.constraints.OnConstraintsStateChangedListener as StateListener
import androidx.work.impl.constraints.WorkConstraintsTracker as ActionRegistry
import androidx.work.impl.model.WorkSpec as Query
import kotlinx.coroutines.flow.distinctUntilChanged

class ActionCollector(
    private val store: ActionRegistry,
    private val query: Query,
    private val sink: StateListener,
) {

    suspend fun collect() {
        // Combines the states of all matching controllers (WorkConstraintsTracker.track filters
        // them by the query) and reports each distinct result.
        store.track(query).distinctUntilChanged().collect { state ->
            sink.onConstraintsStateChanged(query, state)
        }
    }
}
