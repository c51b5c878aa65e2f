/*
 * Passes the fragment's current triggerActions to the view model's upsertTrigger, on the caller's
 * dispatcher.
 */
package app.dialogs

import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment

class TriggerActionsSaveCoroutine(private val triggerFragment: TriggerActionsConfigFragment) {
    suspend fun run() {
        triggerFragment.viewModel.upsertTrigger(triggerFragment.triggerActions)
    }
}
