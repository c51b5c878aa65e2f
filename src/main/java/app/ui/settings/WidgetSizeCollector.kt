package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

/**
 * Collects the view model's urlState flow into a FieldBinder built with selector 11, suspending
 * while collection lasts.
 */
internal class WidgetSizeCollector(
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        fragment.viewModel.urlState.collect(FieldBinder(fragment, 11))
    }
}
