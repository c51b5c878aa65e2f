/*
 * Inserts an input event inside a database transaction. If the insert returns -1, a second
 * transaction saves the event's fields against its uid. After both transactions have finished, it
 * creates an ActionRunner for the fragment on the main dispatcher.
 */
package app.inputevent.ui

import app.entity.InputEventEntity
import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertInputEvent(fragment: ConfigInputEventFragment, inputEvent: InputEventEntity) {
    val dao = fragment.viewModel().inputEventDao

    val result = withTransaction(dao.database, false, true) {
        insertIfAbsent(dao, inputEvent)
    }

    // The insert returned -1, so the existing row is updated instead
    if (result == -1L) {
        with(inputEvent) {
            withTransaction(dao.database, false, true) {
                saveEvent(
                    icon,
                    title,
                    keyAction,
                    keycode,
                    repeat,
                    metaState,
                    uid,
                )
            }
        }
    }

    // This step is reached only after both transactions have returned, so the fragment is touched
    // only once the database work is complete.
    withContext(Dispatchers.Main) {
        ActionRunner(fragment)
    }
}
