package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

/**
 * Collects the view model's titleVisible flow into a FieldBinder built with selector 4, suspending
 * while collection lasts.
 */
internal class WidgetStateCollector(
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        fragment.viewModel.titleVisible.collect(FieldBinder(fragment, 4))
    }
}
