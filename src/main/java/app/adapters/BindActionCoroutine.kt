/*
 * Runs icon loading and label resolution in order on the caller's dispatcher, then switches to the
 * main thread for bindRow, so the row binds only after both calls return.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import dev.talbera.meldalin.models.ActionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindAction(position: Int, viewHolder: RecyclerView.ViewHolder, holder: ActionHolder, adapter: ActionModelAdapter, action: ActionModel) {
    ActionModelAdapter.loadIcon(adapter, action, holder)
    ActionModelAdapter.resolveLabel(adapter, action, holder)
    withContext(Dispatchers.Main) { bindRow(position, viewHolder, holder, adapter, action) }
}
