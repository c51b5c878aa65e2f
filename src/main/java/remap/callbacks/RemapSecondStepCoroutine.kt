package remap.callbacks

import dev.talbera.meldalin.fragments.remap.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inserts the fragment's remap, then switches to the main thread for the reload, which runs only
 * after the insert returns.
 */
suspend fun remapSecondStepCoroutine(fragment: RemapFragment) {
    fragment.remapRepository().insertRemap(fragment.remap)
    withContext(Dispatchers.Main) {
        RemapReloadCoroutine(fragment)
    }
}
