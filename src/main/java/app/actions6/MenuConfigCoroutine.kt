/*
 * Runs SaveMenuConfigContinuation for the given fragment on the IO dispatcher, suspending the
 * caller until it finishes.
 */
package app.actions6

import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MenuConfigCoroutine(private val fragment: MenuConfigFragment) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            SaveMenuConfigContinuation(fragment)()
        }
    }
}
