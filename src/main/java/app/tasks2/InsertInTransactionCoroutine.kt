package app.tasks2

import actiondb.SuspendAction
import app.entity.TcpEntity
import app.util.AppUtils

/**
 * Runs the command write inside a transaction scope over the DAO's source.
 */
suspend fun insertInTransaction(context: Host, params: TcpEntity) {
    val commandDao = context.getDatabase().getTcpCommandDao()
    val stringParam = params
    AppUtils.withTransactionScope(commandDao.getSource(), SuspendAction(commandDao, stringParam, 1), false, true)
}
