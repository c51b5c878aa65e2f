/*
 * Suspends on the intent DAO's findByUid, passing the continuation directly, and returns whatever
 * it resumes with.
 */
package app.tasks2

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun removeByName(context: Host, params: String): Any? {
    return suspendCoroutineUninterceptedOrReturn<Any?> { context.getDatabase().getIntentDao().findByUid(params, it) }
}
