/*
 * Watches two Room tables and feeds one stream of paired results to a collector bound to the
 * recent-apps service. Each query runs on the IO dispatcher. combine waits until both tables have
 * produced a first result, then emits a fresh pair whenever either one changes. Query and pairing
 * failures go to the catch handler before reaching the collector.
 */
package app.background

import actiondb.ActionDao
import actiondb.ActionLoader
import actiondb.ActionRepository
import actiondb.TriggerActionQuery
import app.dispatch2.HdmiTriggerCollector as ResultHandler
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.services.RecentAppsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * Observes the `trigger_actions` and `actions` tables on the IO dispatcher, joins their latest
 * rows into a pair and hands every result to [RecentAppsService] through a [ResultHandler].
 */
class ActionsSyncCoroutine(
    private val `repository`: ActionRepository,
    private val `actionDao`: ActionDao,
    private val `service`: RecentAppsService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val triggerFlow = androidx.room.coroutines.createFlow(
            repository.database as AppDatabase_Impl,
            false,
            arrayOf<String>("trigger_actions"),
            TriggerActionQuery(repository, 3),
        ).flowOn(Dispatchers.IO)
        val actionsFlow = androidx.room.coroutines.createFlow(
            actionDao.database,
            false,
            arrayOf<String>("actions"),
            ActionLoader(actionDao, 3),
        ).flowOn(Dispatchers.IO)

        // PreferencesMerger kind 0 casts both latest results to List, so each query must yield a
        // list or the pairing step throws.
        val mergedFlow = combine(triggerFlow, actionsFlow, PreferencesMerger(0))

        // catch only intercepts upstream exceptions; anything thrown inside the collector
        // propagates out of invoke.
        mergedFlow.catch<Any?>(
            AdbLifecycleTask(
                (3),
                (1),
                null,
            ) as suspend FlowCollector<Any?>.(Throwable) -> Unit,
        ).collect(
            ResultHandler(
                (2),
                service,
            ),
        )
    }
}
