package app.tasks2

import app.entity.InputEventEntity
import app.inputevent.ui.SaveEventContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fresh scope ignores caller cancellation, so the save keeps running regardless.
 */
suspend fun launchLoad(controller: InputEventEntity) {
    // Fire-and-forget on the IO dispatcher; the caller does not wait for it
    CoroutineScope(Dispatchers.IO).launch(
        block = SaveEventContinuation(controller, null)
    )
}
