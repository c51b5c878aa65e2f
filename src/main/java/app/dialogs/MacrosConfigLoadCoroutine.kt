/*
 * Reloads the fragment's macro entity from the trigger DAO by its current uid, keeping the
 * in-memory entity when no row comes back, then runs the constraints summary updater on the main
 * thread.
 */
package app.dialogs

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.data.TriggerActionsEntity
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MacrosConfigLoadCoroutine(private val macrosFragment: MacrosConfigFragment) {
    /**
     * The lookup finishes before the summary refresh, so the updater reads the reloaded entity.
     */
    suspend fun run() {
        //reload from ddbb
        val t = suspendCoroutineUninterceptedOrReturn<Any?> { macrosFragment.store().triggerDao.findByUid(macrosFragment.macrosEntity.uid, it) } as TriggerActionsEntity?
        if (t != null) macrosFragment.macrosEntity = t
        //update summary in main thread
        withContext(Dispatchers.Main) {
            (ConstraintsSummaryUpdater(macrosFragment, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
