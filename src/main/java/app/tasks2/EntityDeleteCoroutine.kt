package app.tasks2

import actiondb.ModeDispatcher
import app.entity.TapScreenEntity
import app.util.AppUtils
import dev.talbera.meldalin.data.db.AppDatabase_Impl

/**
 * Runs ModeDispatcher(dao, entity, 0) in a transaction. The cast fails unless payload is
 * AppDatabase_Impl.
 */
internal suspend fun EntityDeleteCoroutine(host: Host, entity: TapScreenEntity) {
    val dao = host.database.webWidgetDao
    AppUtils.withTransactionScope(dao.payload as AppDatabase_Impl, ModeDispatcher(dao, entity, 0), false, true)
}
