package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment

/**
 * Saves the entity on the caller's dispatcher with no UI follow-up.
 */
internal suspend fun persistRemapsCoroutine(fragment: RemapFragment) {
    fragment.viewModel().saveRemap(fragment.entity)
}

/**
 * The coroutine RemapResultListener's trigger kind launches on the IO dispatcher once the remap's
 * trigger mode (single, combo, sequence) and trigger keys are set (constructed with the fragment and
 * no continuation): the remap is saved (persistRemapsCoroutine).
 */
class AssignSlotContinuation(private val fragment: RemapFragment, continuation: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = persistRemapsCoroutine(fragment)
}
