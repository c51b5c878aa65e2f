/*
 * Saves the fragment's remap through its view model, then reloads the remap name on the main
 * thread.
 */
package remap.callbacks

import dev.talbera.meldalin.fragments.remap.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initRemapsCoroutine(fragment: RemapFragment) {
    fragment.viewModel().saveRemap(fragment.entity)
    withContext(Dispatchers.Main) {
        fragment.loadRemapName()
    }
}
