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

/**
 * The macros: every trigger_actions row but the power-on and screen triggers (DbQueryDispatcher
 * kind 23, a blocking read), as RescheduleAllAlarmsCoroutine walks them to set their alarms again.
 */
@Suppress("UNCHECKED_CAST")
fun ActionRepository.getMacrosList(): List<TriggerActionsEntity> =
    dbutil.DbRunner.performBlocking(context as dev.talbera.meldalin.data.db.AppDatabase_Impl, true, false,
        dev.talbera.meldalin.util.DbQueryDispatcher(23)) as List<TriggerActionsEntity>

/** Every trigger_actions row (a blocking read), as the Bluetooth device trigger walks them for matching constraints. */
fun ActionRepository.getTriggerActions(): List<TriggerActionsEntity> = getAll().orEmpty().filterIsInstance<TriggerActionsEntity>()
