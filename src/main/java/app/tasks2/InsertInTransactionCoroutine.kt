/*
 * Runs a SuspendAction, built from the TCP command DAO, the entity and 1, through
 * AppUtils.withTransactionScope on the DAO's first field.
 */
package app.tasks2

import dev.talbera.meldalin.data.db.AppDatabase_Impl
import actiondb.SuspendAction
import app.entity.TcpEntity
import app.util.AppUtils

suspend fun insertInTransaction(context: Host, params: TcpEntity) {
    val commandDao = context.getDatabase().getTcpCommandDao()
    val stringParam = params
    AppUtils.withTransactionScope(commandDao.first as AppDatabase_Impl, SuspendAction(commandDao, stringParam, 1), false, true)
}
