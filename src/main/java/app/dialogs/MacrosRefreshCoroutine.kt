/*
 * Reloads the fragment's trigger by uid from the action repository, keeping the old copy when the
 * lookup gives null. It then runs ActionsSummaryUpdater on Dispatchers.Main.
 */
package app.dialogs

import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MacrosRefreshCoroutine(
    val fragment: MacrosConfigFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.configStore().actionRepository.findTrigger(this.fragment.trigger.getUid())?.let {
            this.fragment.trigger = it
        }

        // Runs after the reload, so the updater sees the refreshed trigger whenever one was found.
        withContext(
            Dispatchers.Main,
            ActionsSummaryUpdater(this.fragment, null) as suspend CoroutineScope.() -> Unit,
        )
    }
}
