/*
 * Collects the view model's resultFlowMapper with collectLatest, passing each value to a new
 * WebWidgetFlowCollector. A newer value cancels any handler still running.
 */
package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import kotlinx.coroutines.flow.collectLatest

internal class WidgetCacheCollector(
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        fragment.viewModel.resultFlowMapper.collectLatest { WebWidgetFlowCollector(fragment).run(it) }
    }
}
