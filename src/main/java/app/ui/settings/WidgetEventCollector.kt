package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

/**
 * Collects the view model's scrollEnabled flow into a FieldBinder built with selector 5,
 * suspending while collection lasts.
 */
internal class WidgetEventCollector(
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        fragment.viewModel.scrollEnabled.collect(FieldBinder(fragment, 5))
    }
}
