/*
 * Creates a new trigger row from a fresh random UUID and the given name by running a RowDuplicator
 * inside a database transaction, then switches to the main thread to update the trigger fragment.
 */
package app.dialogs

import actiondb.RowDuplicator
import app.util.AppUtils
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.fragments.trigger.TriggerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

suspend fun createTriggerJob(fragment: TriggerFragment, name: String) {
    val dao = AppDatabase.getInstance(fragment.requireContext()).intentDao
    val newUid = UUID.randomUUID().toString()
    val duplicator = RowDuplicator(9, newUid, name)
    AppUtils.withTransactionScope(dao.context as AppDatabase_Impl, duplicator, false, true)
    withContext(Dispatchers.Main) {
        createTriggerBlock(fragment)
    }
}
