package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

/**
 * Collects the view model's heightPx flow into a FieldBinder built with selector 9, suspending
 * while collection lasts.
 */
internal class WidgetLabelCollector(
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        fragment.viewModel.heightPx.collect(FieldBinder(fragment, 9))
    }
}
