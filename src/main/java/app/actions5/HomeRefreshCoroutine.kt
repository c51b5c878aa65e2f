/*
 * A suspend function object that calls loadItems on a HomeFragment in the caller's context and
 * then runs HomeRefreshContinuation for that fragment on the main dispatcher; the completion
 * argument is ignored.
 */
package app.actions5

import dev.talbera.meldalin.fragments.HomeFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeRefreshCoroutine(val fragment: HomeFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?): suspend (CoroutineScope) -> kotlin.Unit {
	operator override suspend fun invoke(scope: CoroutineScope) {
		fragment.loadItems()
		withContext(Dispatchers.Main, HomeRefreshContinuation(fragment, null) as suspend CoroutineScope.() -> Any?)
	}
	
}
