/*
 * Looks up the trigger with the fragment's triggerId through the DAO and stores it on the fragment
 * when one is found. Nothing changes when hasId is false or the lookup gives null.
 */
package app.dialogs

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.data.TriggerActionsEntity
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.CoroutineScope

class MacrosLoadCoroutine(
    val fragment: MacrosConfigFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!this.fragment.hasId) return

        (suspendCoroutineUninterceptedOrReturn<Any?> { this.fragment.configStore()
            .triggerDao.findByUid(this.fragment.triggerId, it) } as TriggerActionsEntity?)?.let {
                this.fragment.trigger = it
            }
    }
}
