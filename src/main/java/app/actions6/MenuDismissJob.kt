package app.actions6

import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineLauncher
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import kotlinx.coroutines.Dispatchers

/**
 * Runs when the menu's action dialog closes over its config screen: the menu is read again, since
 * the dialog saved its own copy, and the actions row's summary is refreshed on the main thread.
 */
class MenuDismissJob(private val fragment: MenuConfigFragment) {
    suspend operator fun invoke() {
        LoadMenuConfigContinuation(fragment).invoke()
        CoroutineLauncher.launch(fragment.lifecycleScope, Dispatchers.Main, UpdateActionsSummaryContinuation(fragment, null), 2)
    }
}
