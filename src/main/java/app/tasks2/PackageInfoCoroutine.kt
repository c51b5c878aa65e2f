package app.tasks2

/**
 * Returns the webWidgetDao.queryByName result for packageName, unchanged.
 */
internal suspend fun PackageInfoCoroutine(host: Host, packageName: String) = host.database.webWidgetDao.queryByName(packageName)
