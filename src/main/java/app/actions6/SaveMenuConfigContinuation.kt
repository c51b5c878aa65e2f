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
        AppUtils.withTransactionContext(
            repository.target as AppDatabase_Impl,
            transactionRunner as suspend () -> Unit
        )
    }
}
