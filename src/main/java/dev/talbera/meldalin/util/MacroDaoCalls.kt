package dev.talbera.meldalin.util

import actiondb.ActionRepository
import app.data.TriggerActionsEntity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The macro (trigger_actions) dao's calls under the names toggleMacroJob uses, each handed on to
 * the dao's own suspending query: the enabled flag of the given uids is written, and a macro is
 * read back by its uid.
 */

/** Sets is_enabled of every macro whose uid is in [uids] (ActionRepository.updateEnabled). */
internal suspend fun ActionRepository.setEnabled(enabled: Boolean, uids: Array<String>) =
    suspendCoroutineUninterceptedOrReturn<Any?> { updateEnabled(enabled, uids, it) }

/** The macro stored under [uid], or null (ActionRepository.findByUid). */
internal suspend fun ActionRepository.findByKey(uid: String) =
    suspendCoroutineUninterceptedOrReturn<TriggerActionsEntity?> { findByUid(uid, it) }

/** The macro as it is stored now, read again after a change; null when there is none. */
internal suspend fun ActionRepository.loadByKey(uid: String) = findByKey(uid)
