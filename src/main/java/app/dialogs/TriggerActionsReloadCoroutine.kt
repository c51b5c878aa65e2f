/*
 * Re-reads the fragment's trigger by the uid its triggerActions already holds, replacing it only
 * when a row is found, then runs the trigger summary updater on the main thread.
 */
package app.dialogs

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.data.TriggerActionsEntity
import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TriggerActionsReloadCoroutine(private val triggerFragment: TriggerActionsConfigFragment) {
    suspend fun run() {
        // The DAO gets this coroutine's continuation, so it may return the entity at once or
        // resume later.
        val t = suspendCoroutineUninterceptedOrReturn<Any?> { triggerFragment.viewModel.triggerDao.findByUid(triggerFragment.triggerActions.uid, it) } as TriggerActionsEntity?
        if (t != null) triggerFragment.triggerActions = t
        // Switching to Main keeps the summary update on the UI thread.
        withContext(Dispatchers.Main) {
            (TriggerActionsSummaryUpdater(triggerFragment, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
