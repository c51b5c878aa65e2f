/*
 * Runs RemapFragment.loadRemaps for the fragment on the main thread, with no work done before or
 * after.
 */
package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reloadThenLaunchCoroutine(fragment: RemapFragment) {
    withContext(Dispatchers.Main) {
        RemapFragment.loadRemaps(fragment)
    }
}
