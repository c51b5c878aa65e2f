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
    // The diff uses the fragment's list binding when present, otherwise a fallback helper.
    val diff = if (fragment.listBinding != null) {
        android.support.v4.media.session.a_2.g(fragment.viewModel.adapter, list, fragment.listBinding!!)
    } else {
        android.support.v4.media.session.a_2.g(fragment.viewModel.adapter, list, ActionHelper(19))
    }
    // Only applying the list and diff needs the main thread; the diff is computed beforehand.
    withContext(Dispatchers.Main) {
        LoginBindingBase(fragment, list, diff)
    }
}
