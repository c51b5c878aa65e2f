package app.tasks2

/**
 * Returns whatever fetchDorroVel gives for the key; no transaction is opened.
 */
private suspend fun ClearCache(host: Host, key: String): Any? {
    return host.database.dorroVelDao().fetchDorroVel(key)
}
