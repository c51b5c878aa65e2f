/*
 * Builds a TriggerActionSaver from the fragment's action repository and trigger, and runs it
 * through AppUtils.withTransactionContext on that repository's database. The call suspends until
 * it completes.
 */
package app.dialogs

import actiondb.TriggerActionSaver
import app.util.AppUtils
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.CoroutineScope

class MacrosDatabaseLoadCoroutine(
    val fragment: MacrosConfigFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val actionRepository = this.fragment.configStore().actionRepository
        // The cast throws ClassCastException when the repository's database is not an
        // AppDatabase_Impl.
        AppUtils.withTransactionContext(
            actionRepository.database as AppDatabase_Impl,
            TriggerActionSaver(actionRepository, this.fragment.trigger, 1) as suspend () -> Any?,
        )
    }
}
