package app.dialogs

import actiondb.ActionRepository
import app.data.TriggerActionsEntity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The trigger with this uid, or null: the trigger DAO's suspending lookup
 * (ActionRepository.findByUid(uid, continuation), a read transaction) under the name ConfigStore calls.
 */
suspend fun ActionRepository.findById(uid: String): TriggerActionsEntity? =
    suspendCoroutineUninterceptedOrReturn { continuation -> findByUid(uid, continuation) }
