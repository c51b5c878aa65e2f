/*
 * Looks up the trigger by name on the caller's coroutine context, then runs deleteTriggerBlock for
 * the fragment on the main thread.
 */
package app.dialogs

import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.fragments.trigger.TriggerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteTriggerJob(fragment: TriggerFragment, triggerId: String) {
    val dao = AppDatabase.getInstance(fragment.requireContext()).intentDao
    dao.findByName(triggerId)
    withContext(Dispatchers.Main) {
        deleteTriggerBlock(fragment)
    }
}
