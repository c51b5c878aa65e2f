package app.tasks2

/**
 * packageName is passed as the uid key to getCommandByUid, and its result is returned.
 */
internal suspend fun ServiceRefreshCoroutine(host: Host, packageName: String) = host.database.tcpCommandDao.getCommandByUid(packageName)
