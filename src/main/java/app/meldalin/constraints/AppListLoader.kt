/*
 * Builds picker rows from the installed apps and hands them to the dialog in stages on the main
 * thread. The first batch goes through ShowLogsCoroutine, which also gets the progress bar, and
 * later batches go through AppendLogsCoroutine. Each withContext call suspends until that delivery
 * has finished.
 */
package app.meldalin.constraints

import android.widget.ProgressBar
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.misc.SortComparator

/**
 * Loads the installed apps: the first 30 are shown at once, the rest are appended in chunks of 50.
 */
class AppListLoader(
    private val owner: AppPickerDialogFragment,
    private val progressBar: ProgressBar,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val appItems = TvActionUtils.getAppItems(owner.requireContext())
        // Sorting is skipped when there are zero or one items.
        if (appItems.size > 1) {
            appItems.sortWith(SortComparator(2))
        }
        val appItemsList = ArrayList<AppListItem>()
        // The first row has a null package name and a fixed label, and it sits ahead of every app
        // row.
        appItemsList.add(AppListItem(
                null,
                owner.getString(2132082850),
                owner.iconCache,
            ))
        for (appItem in appItems.take(30)) {
            appItemsList.add(
                AppListItem(
                    appItem.packageName,
                    appItem.label ?: owner.getString(2132084624),
                    owner.iconCache,
                )
            )
        }
        withContext(Dispatchers.Main, ShowLogsCoroutine(progressBar, owner, appItemsList, null) as suspend CoroutineScope.() -> Any?)
        if (appItems.size <= 30) {
            return
        }
        // With 125 apps, rows for apps 31 to 80 and then 81 to 125 are appended in two batches.
        for (chunk in appItems.drop(30).chunked(50)) {
            val appItemsList2 = chunk.map { appItem2 ->
                AppListItem(
                    appItem2.packageName,
                    appItem2.label ?: owner.getString(2132084624),
                    owner.iconCache,
                )
            }
            withContext(Dispatchers.Main, AppendLogsCoroutine(owner, ArrayList(appItemsList2), null) as suspend CoroutineScope.() -> Any?)
        }
    }
}
