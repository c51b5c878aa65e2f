package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

/**
 * Collects the view model's zoomPercent flow into a FieldBinder built with selector 7, suspending
 * while collection lasts.
 */
internal class WidgetMenuCollector(
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        fragment.viewModel.zoomPercent.collect(FieldBinder(fragment, 7))
    }
}
