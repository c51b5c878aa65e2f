package app.dialogs

import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TriggerActionsReloadCoroutine(private val triggerFragment: TriggerActionsConfigFragment) {
    suspend fun run() {
        val t = triggerFragment.viewModel.dao.findById(triggerFragment.triggerActions.uid)
        // A missing row keeps the current entity; the summary is still refreshed.
        if (t != null) triggerFragment.triggerActions = t
        // Summary update touches views, so it switches to the main dispatcher.
        withContext(Dispatchers.Main) {
            TriggerActionsSummaryUpdater(triggerFragment).run()
        }
    }
}
