/*
 * Streams trigger_actions results to the ADB service. Room re-runs the query on the IO dispatcher
 * whenever that table changes, and each result goes to the collector. Errors raised while querying
 * are routed to the catch handler.
 */
package app.background

import actiondb.ActionRepository
import actiondb.TriggerActionQuery
import app.dispatch2.LogcatTriggerCollector as ResultHandler
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Observes the `trigger_actions` table on the IO dispatcher and hands every emission
 * to [AdbLibService] through a [ResultHandler].
 */
class TriggerActionsObserver(
    private val `repository`: ActionRepository,
    private val `service`: AdbLibService,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collection suspends until the flow completes or the calling coroutine is cancelled;
     * exceptions thrown inside the collector itself bypass catch.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (
            androidx.room.coroutines.createFlow(
                repository.database as AppDatabase_Impl,
                false,
                arrayOf<String>("trigger_actions"),
                TriggerActionQuery(repository, 2),
            ).flowOn(Dispatchers.IO)).catch<Any?>(
            AdbLifecycleTask(
                (3),
                (0),
                null,
            ) as suspend FlowCollector<Any?>.(Throwable) -> Unit,
        ).collect(
            ResultHandler(
                (1),
                service,
            ),
        )
    }
}
