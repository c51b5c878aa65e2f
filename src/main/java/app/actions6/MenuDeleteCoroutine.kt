/*
 * Looks up the menu by key and, only if one is found, deletes its channel and then its database
 * row. Lookup and deletes run on the caller's dispatcher. The fragment's deleteMenu then runs on
 * the main thread whether or not a menu matched.
 */
package app.actions6

import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.fragments.menu.MenuFragment
import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the perform delete action.
 */
class MenuDeleteCoroutine(private val fragment: MenuFragment, private val key: String) {
    suspend operator fun invoke() {
        val menuDao = AppDatabase.getDatabase(fragment.requireContext()).menuActionController()

        val entity = menuDao.findMenuFlow(key)
        entity?.let {
            QuickActionUtils.deleteChannel(fragment.requireContext(), entity)
            menuDao.deleteByKey(key)
        }

        withContext(Dispatchers.Main) {
            fragment.deleteMenu()
        }
    }
}
