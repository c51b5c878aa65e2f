package app.tasks2

import dev.talbera.meldalin.data.db.AppDatabase_Impl
import app.util.AppUtils.Companion.withTransactionScope
import dev.talbera.meldalin.CacheClearAction

/**
 * Runs CacheClearAction with code 5 for the key inside a transaction on the command database.
 */
private suspend fun VariableActionListener(host: Host, key: String) {
    val didao = host.database.commandDao()
    val callback = CacheClearAction(key, 5)
    withTransactionScope(didao.database as AppDatabase_Impl, callback, false, true)
}
