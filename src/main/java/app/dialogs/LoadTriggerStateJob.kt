/*
 * Loads the stored trigger for the fragment's uid and keeps it on the fragment if one is found,
 * then continues on the main thread with CopyTriggersCoroutine. An empty uid returns early.
 */
package app.dialogs

import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTriggerStateJob(fragment: DeviceNameFragment) {
    AppLogger.logVerbose()
    if (!(fragment.uid.length > 0)) {
        return
    }
    val dao = fragment.viewModel.triggerDao
    val entity = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { dao.findByUid(fragment.uid, it) } as app.data.TriggerActionsEntity?
    if (entity != null) {
        fragment.triggerEntity = entity
    }
    withContext(Dispatchers.Main, CopyTriggersCoroutine(fragment, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
}
