package app.tasks2

import dev.talbera.meldalin.data.db.AppDatabase_Impl
import actiondb.DaoLambda
import app.entity.DorroVelEntity
import app.util.AppUtils.Companion.withTransactionScope

/**
 * Runs DaoLambda with code 1 in a transaction on the appDataAccess context.
 */
private suspend fun InsertEntity(
    host: Host,
    dorroVel: DorroVelEntity,
) {
    val didao = host.database.dorroVelDao()
    withTransactionScope(
        didao.context as AppDatabase_Impl,
        DaoLambda(didao, dorroVel, 1), false, true,
    )
}
