package app.actions5

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

/**
 * Loads items, builds an update for the adapter from them
 * and applies the result on the main dispatcher.
 */
private suspend fun bindAdapter(fragment: BaseLoadingFragment) {
    val items = fragment.loadItems()
    @Suppress("UNCHECKED_CAST")
    val list = items as ArrayList<Any>
    // Only applying the list needs the main thread.
    withContext(Dispatchers.Main) {
        fragment.getViewModel().setItems(list)
        fragment.onDataReady()
    }
}
