package app.tasks2

import app.util.AppUtils
import dev.talbera.meldalin.CacheClearAction
import dev.talbera.meldalin.data.db.AppDatabase_Impl

/**
 * Runs CacheClearAction(packageName, 28) in a transaction. The cast fails unless payload is
 * AppDatabase_Impl.
 */
internal suspend fun PackageRemoveCoroutine(host: Host, packageName: String) {
    AppUtils.withTransactionScope(host.database.webWidgetDao.payload as AppDatabase_Impl, CacheClearAction(packageName, 28), false, true)
}
