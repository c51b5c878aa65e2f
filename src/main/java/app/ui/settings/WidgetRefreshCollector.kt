/*
 * Collects the view model's backgroundColor flow into a FieldBinder built with selector 10,
 * suspending for as long as collection lasts.
 */
package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

internal class WidgetRefreshCollector(
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        fragment.viewModel.backgroundColor.collect(FieldBinder(fragment, 10))
    }
}
