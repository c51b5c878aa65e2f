package app.tasks2

import actiondb.MenuInsertFunction
import app.entity.ShortcutEntity
import app.util.AppUtils
import dev.talbera.meldalin.data.db.AppDatabase_Impl

/**
 * Runs MenuInsertFunction(dao, entity, 2) in a transaction on tapScreenDao's own database.
 */
internal suspend fun EntityInsertCoroutine(host: Host, entity: ShortcutEntity) {
    val dao = host.database.tapScreenDao
    AppUtils.withTransactionScope(dao.database as AppDatabase_Impl, MenuInsertFunction(dao, entity, 2), false, true)
}
