/*
 * Inserts the fragment's entity through its view model, then hands the same fragment to
 * RemapReloadCoroutine.
 */
package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun remapSecondStepCoroutine(fragment: RemapFragment) {
    fragment.viewModel().insertRemap(fragment.entity)
    // The follow-up starts on the Main dispatcher only after the insert call returns.
    withContext(Dispatchers.Main) {
        RemapReloadCoroutine(fragment, null).invoke(this, null)
    }
}
