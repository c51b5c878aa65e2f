package app.tasks2

import dev.talbera.meldalin.data.db.AppDatabase_Impl
import app.util.AppUtils.Companion.withTransactionScope
import dev.talbera.meldalin.CacheClearAction

/**
 * Same CacheClearAction as VariableActionListener but with code 7 and the appDataAccess context.
 */
private suspend fun DeleteByKeyQuery(host: Host, key: String) {
    val didao = host.database.dorroVelDao()
    withTransactionScope(
        didao.context as AppDatabase_Impl, CacheClearAction(key, 7),
        false, true,
    )
}
