/*
 * Saves the fragment's entity through its view model, then hands the same fragment to
 * RemapRefreshCoroutine.
 */
package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun remapFirstStepCoroutine(fragment: RemapFragment) {
    fragment.viewModel().saveRemap(fragment.entity)
    // The follow-up starts on the Main dispatcher only after the save call returns.
    withContext(Dispatchers.Main) {
        RemapRefreshCoroutine(fragment, null).invoke(this, null)
    }
}
