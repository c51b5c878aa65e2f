package dev.talbera.meldalin.util

import app.model.Action
import dev.talbera.meldalin.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadAppInfoCoroutine {

    suspend fun execute(packageName: Action) {
        val inputEventRepository = App.instance?.getComponents()?.inputEvents

        val eventsById = inputEventRepository?.getById(packageName.packageName)
        if (eventsById != null) {
            // This is launched in a new IO scope and not awaited, so execute returns before the
            // save ends.
            CoroutineScope(Dispatchers.IO).launch {
                SaveEventContinuation().execute(eventsById)
            }
        }
    }
}
