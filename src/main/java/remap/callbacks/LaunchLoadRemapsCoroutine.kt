/*
 * Switches to the main thread and calls RemapFragment.loadRemaps with the fragment, with no other
 * work.
 */
package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchLoadRemapsCoroutine(fragment: RemapFragment) {
    withContext(Dispatchers.Main) {
        RemapFragment.loadRemaps(fragment)
    }
}
