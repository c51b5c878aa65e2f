/*
 * Prepares the web folder, then resets placement on the main thread. An existing config gets zero
 * offsets and a recomputed scale; without one, a fixed 640 by 320 top-start config is used.
 */
package app.ui.settings

import android.view.Gravity
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConfigWebWidgetFragment.resetWebWidget() {
    prepareWebFolder()
    withContext(Dispatchers.Main) {
        getViewModel().updateConfig(
            getViewModel().config.value?.copy(
                widgetScale = WebWidget.DEFAULT_BASE_WIDTH.value / (getViewModel().config.value?.widgetWidth?.toDouble() ?: WebWidget.DEFAULT_BASE_WIDTH.value),
                xOffset = 0,
                yOffset = 0,
            ) ?: WebWidgetConfigEntity(
                widgetWidth = 640,
                widgetHeight = 320,
                gravity = Gravity.TOP or Gravity.START,
                xOffset = 0,
                yOffset = 0,
            ),
        )
    }
}
