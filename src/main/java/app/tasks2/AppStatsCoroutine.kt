package app.tasks2

/**
 * Returns the macroVariableDao.findMenuByName result for the given packageName.
 */
internal suspend fun AppStatsCoroutine(host: Host, packageName: String) = host.database.macroVariableDao.findMenuByName(packageName)
