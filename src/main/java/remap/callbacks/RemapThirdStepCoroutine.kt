/*
 * Saves the fragment's entity through its view model, then hands the same fragment to
 * RemapUpdateCoroutine.
 */
package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun remapThirdStepCoroutine(fragment: RemapFragment) {
    fragment.viewModel().saveRemap(fragment.entity)
    // The follow-up starts on the Main dispatcher only after the save call returns.
    withContext(Dispatchers.Main) {
        RemapUpdateCoroutine(fragment, null).invoke(this, null)
    }
}
