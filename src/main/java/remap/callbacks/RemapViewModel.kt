/*
 * Wraps the app database's action DAO for counting, saving and inserting action entities. Each
 * method treats a missing DAO as a no-op, and the count then reads 0.
 */
package remap.callbacks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import actiondb.ActionDao
import actiondb.ActionInsertFunction
import app.entity.ActionEntity
import actiondb.ActionCountQuery as ResultCallback
import app.util.AppUtils
import dev.talbera.meldalin.data.db.AppDatabase

class RemapViewModel(application: Application) : AndroidViewModel(application) {
    val remapDao: ActionDao? =
        AppDatabase.getDatabase(getApplication<Application>()).getActionDao()

    suspend fun getRemapCount(id: Int): Int =
        remapDao?.let {
            AppUtils.withTransactionScope(it.database, ResultCallback(id, 2), true, false) as Int
        } ?: 0

    suspend fun saveRemap(remap: ActionEntity) {
        // The save goes through runInTransaction, unlike insertRemap, which calls the DAO
        // directly.
        remapDao?.let { AppUtils.runInTransaction(it.database, ActionInsertFunction(it, remap, 0)) }
    }

    suspend fun insertRemap(action: ActionEntity) {
        remapDao?.insertActions(action)
    }
}
