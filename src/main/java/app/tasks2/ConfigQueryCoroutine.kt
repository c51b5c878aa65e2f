package app.tasks2

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * packageName is passed as the uid to intentDao.findByUid, and its result is returned.
 */
internal suspend fun ConfigQueryCoroutine(host: Host, packageName: String) = suspendCoroutineUninterceptedOrReturn<Any?> { host.database.intentDao.findByUid(packageName, it) }
