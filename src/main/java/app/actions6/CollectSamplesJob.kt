/*
 * Builds sample menu items from navigation keys and shows them in the fragment's items adapter.
 */
package app.actions6

import dev.talbera.meldalin.ConfigShortcutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectSamplesJob(private val fragment: MenuActionDialogFragment) {
    suspend fun run() {
        val ids = ConfigShortcutBinding.navigationKeys
        val samples = ArrayList<Any>()
        // Only the first five ids are sampled.
        for (i in 0 until 5) {
            samples.add(fragment.createMenuItem(ids[i]))
        }
        // The adapter is set on the main dispatcher; the items are built in the caller's context.
        withContext(Dispatchers.Main) {
            fragment.itemsAdapter.setItems(samples)
        }
    }
}
