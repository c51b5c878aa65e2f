package dev.talbera.meldalin.util

import actiondb.ActionRepository
import actiondb.CommandDao
import app.data.TriggerActionsEntity
import app.util.AppUtils.Companion.withTransactionScope
import dev.talbera.meldalin.CacheClearAction
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The macro (trigger_actions) dao's calls under the names toggleMacroJob and batchUpdate use, each
 * handed on to the dao's own suspending query: the enabled flag of the given uids is written, a macro
 * is read back by its uid or stored; and the ADB command dao's delete by uid as resetAppOps names it.
 */

/** Sets is_enabled of every macro whose uid is in [uids] (ActionRepository.updateEnabled). */
internal suspend fun ActionRepository.setEnabled(enabled: Boolean, uids: Array<String>) =
    suspendCoroutineUninterceptedOrReturn<Any?> { updateEnabled(enabled, uids, it) }

/** The macro stored under [uid], or null (ActionRepository.findByUid). */
internal suspend fun ActionRepository.findByKey(uid: String) =
    suspendCoroutineUninterceptedOrReturn<TriggerActionsEntity?> { findByUid(uid, it) }

/** The macro as it is stored now, read again after a change; null when there is none. */
internal suspend fun ActionRepository.loadByKey(uid: String) = findByKey(uid)

/** Stores the macro, replacing the row with its uid (ActionRepository.insertAll). */
suspend fun ActionRepository.insertAll(entity: TriggerActionsEntity) =
    suspendCoroutineUninterceptedOrReturn<Any?> { insertAll(arrayOf(entity), it) }

/** Deletes the ADB command stored under [uid] (adb_commands' DELETE by uid), in a write transaction. */
internal suspend fun CommandDao.findByUId(uid: String) =
    withTransactionScope(database as AppDatabase_Impl, CacheClearAction(uid, 5), false, true)
