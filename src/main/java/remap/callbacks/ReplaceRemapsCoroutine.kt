package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inserts directly through the DAO, without the transaction saveRemap uses, then restarts the
 * service.
 */
internal suspend fun replaceRemapsCoroutine(fragment: RemapFragment) {
    fragment.viewModel().insertRemap(fragment.entity)
    withContext(Dispatchers.Main) {
        RemapFragment.restartService(fragment)
    }
}

/**
 * The coroutine RemapResultListener's action-type kind launches on the IO dispatcher once the
 * remap's type is set (constructed with the fragment and no continuation): runs replaceRemapsCoroutine.
 */
class ReplaceRemapsCoroutine(private val fragment: RemapFragment, continuation: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = replaceRemapsCoroutine(fragment)
}
