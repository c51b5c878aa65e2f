/*
 * Looks up the fragment's action by uid through the view model's DAO, flips its enabled flag and
 * saves it in a separate IO launch; a null DAO or missing row does nothing.
 */
package remap.callbacks

import androidx.lifecycle.lifecycleScope
import dev.talbera.meldalin.fragments.remap.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun loadEntryCoroutine(fragment: RemapFragment) {
    val entry = fragment.viewModel.remapDao?.findActionById(fragment.action.uid)

    if (entry != null) {
        entry.enabled = !entry.enabled
        // The toggled value is passed through the setter once more
        entry.enabled = entry.enabled

        fragment.lifecycleScope.launch(Dispatchers.IO) {
            entryUpdateCoroutine(fragment, entry)
        }
    }
}
