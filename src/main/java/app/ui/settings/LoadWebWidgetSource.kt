/*
 * Loads this widget's stored record from the DAO. On the main thread it then prepares the web
 * folder and gives the view model a config built from that record, with defaults for any missing
 * value.
 */
package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConfigWebWidgetFragment.loadWebWidgetSource() {
    val serviceEntity = getViewModel().configDao.findById(getWidgetId())
    withContext(Dispatchers.Main) {
        prepareWebFolder()
        getViewModel().setConfig(
            WebWidgetConfigEntity(
                url = serviceEntity?.config?.url.orEmpty(),
                widgetWidth = serviceEntity?.config?.widgetWidth
                    ?: WebWidget.DEFAULT_BASE_WIDTH.value,
                overlayColor = serviceEntity?.config?.overlayColor.orEmpty(),
                isDraggable = serviceEntity?.config?.isDraggable ?: true,
                mobileVersion = serviceEntity?.config?.mobileVersion == true,
                archive = serviceEntity?.config?.archive.orEmpty(),
            ),
        )
    }
}
