/*
 * Fills the fragment's triggerActions from the DAO using triggerUid, doing nothing when shouldLoad
 * is false.
 */
package app.dialogs

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.data.TriggerActionsEntity
import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment

class TriggerActionsLoadCoroutine(private val triggerFragment: TriggerActionsConfigFragment) {
    suspend fun run() {
        if (!triggerFragment.shouldLoad) return
        // triggerUid must be non-null here, or this throws; a missing row keeps the existing
        // entity but stamps it with the requested uid.
        val t = suspendCoroutineUninterceptedOrReturn<Any?> { triggerFragment.viewModel.triggerDao.findByUid(triggerFragment.triggerUid!!, it) } as TriggerActionsEntity?
        if (t != null) triggerFragment.triggerActions = t
        else triggerFragment.triggerActions.uid = triggerFragment.triggerUid!!
    }
}
