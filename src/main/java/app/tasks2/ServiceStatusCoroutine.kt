package app.tasks2

/**
 * Returns the tapScreenDao.queryAsync result for packageName without any transaction.
 */
internal suspend fun ServiceStatusCoroutine(host: Host, packageName: String) = host.database.tapScreenDao.queryAsync(packageName)
