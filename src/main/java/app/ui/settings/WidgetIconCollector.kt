package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

/**
 * Collects the view model's widthPx flow into a FieldBinder built with selector 8, suspending
 * while collection lasts.
 */
internal class WidgetIconCollector(
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        fragment.viewModel.widthPx.collect(FieldBinder(fragment, 8))
    }
}
