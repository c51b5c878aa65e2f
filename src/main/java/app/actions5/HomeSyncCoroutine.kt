package app.actions5

import dev.talbera.meldalin.fragments.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the items first, then runs SizeFormatter on Dispatchers.Main.
 */
class HomeSyncCoroutine(val fragment: HomeFragment): suspend () -> kotlin.Unit {
	operator override suspend fun invoke() {
		fragment.loadItems()
		withContext(Dispatchers.Main, SizeFormatter(fragment, null))
	}
	
}
