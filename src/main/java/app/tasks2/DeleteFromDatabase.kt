package app.tasks2

import dev.talbera.meldalin.data.db.AppDatabase_Impl
import actiondb.InsertCallback
import app.entity.AdbCommandEntity
import app.util.AppUtils.Companion.withTransactionScope

/**
 * Wraps InsertCallback with code 1 in a transaction on the command database, using the same flags
 * as the other writes.
 */
private suspend fun DeleteFromDatabase(host: Host, entity: AdbCommandEntity) {
    val didao = host.database.commandDao()
    withTransactionScope(
        didao.database as AppDatabase_Impl,
        InsertCallback(
            didao,
            entity,
            1
        ), false, true)
}
