package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

/**
 * Collects the view model's fullscreenEnabled flow into a FieldBinder built with selector 6,
 * suspending while collection lasts.
 */
internal class WidgetUrlCollector(
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        fragment.viewModel.fullscreenEnabled.collect(FieldBinder(fragment, 6))
    }
}
