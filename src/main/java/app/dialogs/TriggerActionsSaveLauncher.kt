package app.dialogs

import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TriggerActionsSaveLauncher(private val triggerFragment: TriggerActionsConfigFragment) {
    suspend fun run() {
        // Moves the save onto the IO dispatcher, suspending the caller until done.
        withContext(Dispatchers.IO) {
            TriggerActionsSaveCoroutine(triggerFragment).run()
        }
    }
}
