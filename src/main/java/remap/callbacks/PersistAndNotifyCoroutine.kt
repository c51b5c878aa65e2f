package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the remap service only after the save returns, so it sees the stored remap.
 */
internal suspend fun persistAndNotifyCoroutine(fragment: RemapFragment) {
    fragment.viewModel().saveRemap(fragment.entity)
    withContext(Dispatchers.Main) {
        fragment.startRemapService()
    }
}

/**
 * The coroutine RemapResultListener's icon kind launches on the IO dispatcher once the remap's icon
 * is set (constructed with the fragment and no continuation): runs persistAndNotifyCoroutine.
 */
class PersistAndNotifyCoroutine(private val fragment: RemapFragment, continuation: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = persistAndNotifyCoroutine(fragment)
}
