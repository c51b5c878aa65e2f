package app.tasks2

/**
 * packageName is passed as the uid to intentDao.findByUid, and its result is returned.
 */
internal suspend fun ConfigQueryCoroutine(host: Host, packageName: String) = host.database.intentDao.findByUid(packageName)
