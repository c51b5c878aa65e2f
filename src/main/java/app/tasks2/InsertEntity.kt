package app.tasks2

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
    val didao = host.database.appDataAccess()
    withTransactionScope(
        didao.context,
        DaoLambda(didao, dorroVel, 1), false, true,
    )
}
