/*
 * Suspends on the intent DAO's findByUid, passing the continuation directly; the result is
 * discarded.
 */
package app.tasks2

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun deleteByName(owner: Host, params: String) {
    suspendCoroutineUninterceptedOrReturn<Any?> { owner.getDatabase().getIntentDao().findByUid(params, it) }
}
