/*
 * Creates a menu with the caller's name under a fresh random UUID key by passing a
 * MenuSeederVisitor and the menu DAO's database to a.a_2.A. It then calls afterCreate on the main
 * thread. Database work runs on the caller's dispatcher.
 */
package app.actions6

import actiondb.MenuSeederVisitor
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.fragments.menu.MenuFragment
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MenuCreateCoroutine(private val fragment: MenuFragment, private val name: String) {

    suspend operator fun invoke() {
        val menuDao = AppDatabase.getDatabase(fragment.requireContext()).menuActionController()

        val key = UUID.randomUUID().toString()

        val createDto = MenuSeederVisitor(4, key, name)
        a.a_2.A(menuDao.db, false, true, createDto)

        withContext(Dispatchers.Main) {
            fragment.afterCreate()
        }
    }
}
