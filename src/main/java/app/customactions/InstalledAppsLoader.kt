package app.customactions

import android.content.Context
import android.widget.ListView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog as AlertDialogImpl
import app.model.ActionItem
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body that adds the results of a [TvActionUtils] lookup to
 * [items], then hands the list to [LoadShortcutsCoroutine] on the main
 * thread.
 */
class InstalledAppsLoader(
    private val context: Context,
    private val listView: ListView,
    private val progressBar: ProgressBar,
    private val callback: AlertDialogImpl,
    private val items: ArrayList<ActionItem>
) {
    /**
     * Appends to items without clearing it, so a second call repeats entries. Results of
     * getAllShortcuts: the activities that create shortcuts, which the picker's click starts.
     */
    suspend fun load() {
        val shortcuts = TvActionUtils.getAllShortcuts(context)
        items.addAll(shortcuts)
        val uiContextDispatcher = Dispatchers.Main
        val loadShortcutsCoroutine = LoadShortcutsCoroutine(context, listView, progressBar, callback, null, items) as suspend CoroutineScope.() -> Unit
        // The list view and progress bar are touched only here, on the main thread.
        withContext(uiContextDispatcher, loadShortcutsCoroutine)
    }
}
