/*
 * Builds one MappingItem per entry of the fragment's codes, using its position as the string id,
 * then hands the list to SaveCodesContinuation on the main thread. Each code must be a CustomCode,
 * or the cast throws.
 */
package app.settings

import app.model.MappingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemListLoader(private val model: RemapDialogFragment) {

    suspend fun load() {
        val items = ArrayList<MappingItem>()
        val size = model.codes.size

        for (i in 0..<size) {
            val settingsFragment = model.codes[i] as CustomCode
            val id = i.toString()
            items.add(
                MappingItem(
                    id,
                    settingsFragment.label, 
                    settingsFragment.getevent, null, true
                )
            )
        }

        withContext(Dispatchers.Main) {
            SaveCodesContinuation(model, items, null).invokeSuspend(Unit)
        }
    }
}
