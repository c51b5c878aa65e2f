/*
 * Passes the fragment's current menu to the view model's updateChannel on the IO dispatcher,
 * suspending until done.
 */
package app.actions6

import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveChannel(
    fragment: MenuOptionsFragment,
) {
    withContext(Dispatchers.IO) {
        fragment.viewModel.updateChannel(fragment.menu)
    }
}
