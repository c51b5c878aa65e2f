package app.actions5

import dev.talbera.meldalin.fragments.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the items off the main thread, then applies them on Dispatchers.Main.
 */
class HomeRefreshCoroutine(val fragment: HomeFragment): suspend () -> kotlin.Unit {
	operator override suspend fun invoke() {
		fragment.loadItems()
		withContext(Dispatchers.Main, MenuDatabase(fragment, null))
	}
	
}
