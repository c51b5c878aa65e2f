/*
 * Wraps the trigger save as a suspend CoroutineScope block that moves the upsert onto the IO
 * dispatcher.
 */
package app.dialogs

import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementing the suspend function type lets this object be passed wherever such a block is
 * expected.
 */
class TriggerActionsSaveLauncher(private val triggerFragment: TriggerActionsConfigFragment) : suspend (CoroutineScope) -> Unit {
    /** The form TriggerPreferenceClickListener launches: the continuation is the unused completion slot. */
    constructor(triggerFragment: TriggerActionsConfigFragment, continuation: kotlin.coroutines.Continuation<*>?) : this(triggerFragment)

    /**
     * The scope argument is ignored; calling the object only delegates to run.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.IO) {
            TriggerActionsSaveCoroutine(triggerFragment).run()
        }
    }
}
