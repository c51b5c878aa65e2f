package app.actions5

import java.util.ArrayList

/**
 * Coroutine that loads the fragment's list of items.
 */
suspend fun loadItemList(source: RadioOptionsFragment): ArrayList<Any?>? {
    // Thin wrapper so the loader can be invoked inside a dispatcher block.
    return source.loadItems()
}
