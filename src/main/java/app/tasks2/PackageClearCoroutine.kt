package app.tasks2

import app.util.AppUtils
import dev.talbera.meldalin.CacheClearAction
import dev.talbera.meldalin.data.db.AppDatabase_Impl

/**
 * Same as removal but with code 29, on the database behind tcpCommandDao.
 */
internal suspend fun PackageClearCoroutine(host: Host, packageName: String) {
    AppUtils.withTransactionScope(host.database.tcpCommandDao.first as AppDatabase_Impl, CacheClearAction(packageName, 29), false, true)
}
