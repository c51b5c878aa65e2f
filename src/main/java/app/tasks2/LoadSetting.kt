package app.tasks2

/**
 * Plain lookup by uid through the request repository, outside any transaction.
 */
private suspend fun LoadSetting(host: Host, key: String): Any? {
    return host.database.requestDao().findRequestByUid(key)
}
