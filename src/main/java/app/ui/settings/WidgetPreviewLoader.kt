/*
 * Inserts the given WebWidgetEntity through the view model's configDao, then runs
 * WebWidgetClearCacheAction on the main thread with the fragment and that entity. The insert
 * finishes before the action starts.
 */
package app.ui.settings

import app.entity.WebWidgetEntity
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WidgetPreviewLoader(
    private val fragment: ConfigWebWidgetFragment,
    private val config: WebWidgetEntity,
) {
    suspend fun run() {
        fragment.viewModel.configDao.insertAll(arrayListOf(config))
        withContext(Dispatchers.Main) {
            WebWidgetClearCacheAction(fragment, config, null).invokeSuspend(Unit)
        }
    }
}
