/*
 * Runs an ActionWriteFunction, built from the request DAO, the widget entity and 0, inside
 * AppUtils.withTransactionScope on the DAO's source.
 */
package app.tasks2

import dev.talbera.meldalin.data.db.AppDatabase_Impl
import actiondb.ActionWriteFunction
import app.entity.WebWidgetEntity
import app.util.AppUtils

suspend fun deleteInTransaction(context: Host, params: WebWidgetEntity) {
    val requestDao = context.getDatabase().getRequestDao()
    val stringParam = params
    AppUtils.withTransactionScope(requestDao.source as AppDatabase_Impl, ActionWriteFunction(requestDao, stringParam, 0), false, true)
}
