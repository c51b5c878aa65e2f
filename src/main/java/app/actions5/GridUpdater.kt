/*
 * Loads the fragment's items on the IO dispatcher, builds an adapter from them and installs it in
 * the recycler view with a grid layout, then swaps the progress bar for the list. Later view calls
 * run on the caller's dispatcher, and each binding!! throws if the binding is null.
 */
package app.actions5

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that updates the options grid with loaded items.
 */
suspend fun updateGrid(fragment: RadioOptionsFragment) {
    val items = withContext(Dispatchers.IO) { loadItemList(fragment) }
    val spanCount = fragment.resources.getInteger(2131492881)
    val adapter = fragment.createItem(items)
    // Reference check: when createItem returns the adapter already set, the layout manager and
    // span lookup are left as they are.
    if (fragment.binding!!.recyclerView.adapter != adapter) {
        val gridLayoutManager = GridLayoutManager(fragment.requireActivity(), spanCount)
        val spanSizeLookup = fragment.createDecoration(adapter, spanCount)
        if (spanSizeLookup != null) {
            gridLayoutManager.spanSizeLookup = spanSizeLookup
        }
        fragment.binding!!.recyclerView.layoutManager = gridLayoutManager
        fragment.binding!!.recyclerView.adapter = adapter
    }
    fragment.binding!!.progressBar.visibility = View.GONE
    fragment.binding!!.recyclerView.visibility = View.VISIBLE
    fragment.binding!!.gridGroup.visibility = if (fragment.getOptions().isNotEmpty()) View.VISIBLE else View.GONE
    // Posting defers focus until after the pending layout; the safe calls allow for the binding
    // being cleared by then.
    fragment.binding!!.recyclerView.post { fragment.binding?.recyclerView?.requestFocus() }
    fragment.onSelectionChanged(adapter)
}
