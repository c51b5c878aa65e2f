package app.tasks2

import app.entity.AdbCommandEntity

/**
 * Returns null when findByUid finds no entity for the key.
 */
private suspend fun LoadByKey(host: Host, key: String): AdbCommandEntity? {
    return host.database.commandDao().runQueryAsync(key) as AdbCommandEntity?
}
