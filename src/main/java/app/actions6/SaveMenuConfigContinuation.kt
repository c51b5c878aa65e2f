package app.actions6

import actiondb.MenuSaveTask
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import app.util.AppUtils

/**
 * Saves the current menu inside one database transaction through the repository.
 */
class SaveMenuConfigContinuation(private val fragment: MenuConfigFragment) {
    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        val menu = fragment.menu
        val repository = viewModel.repository
        val transactionRunner = MenuSaveTask(repository, menu, 1)
        // The cast requires the repository database to be the generated implementation, else it
        // throws.
        // On an IO thread: the runner's DAO calls each take the transaction thread themselves, so
        // holding that thread for them (withTransactionContext) left them waiting for ever.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { transactionRunner.invoke(null) }
    }
}
