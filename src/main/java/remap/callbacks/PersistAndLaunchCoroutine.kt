/*
 * Saves the fragment's remap, then on the main thread starts the menu action keyed by that remap's
 * UID.
 */
package remap.callbacks

import dev.talbera.meldalin.fragments.remap.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun persistAndLaunchCoroutine(fragment: RemapFragment) {
    fragment.viewModel().saveRemap(fragment.entity)
    withContext(Dispatchers.Main) {
        fragment.startMenuActionByUID(fragment.entity.getUID())
    }
}
