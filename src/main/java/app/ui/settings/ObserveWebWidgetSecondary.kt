/*
 * Calls updateWebSource for every UpdateWebSource value the view model's footer state emits and
 * ignores all other states.
 */
package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

internal suspend fun ConfigWebWidgetFragment.observeWebWidgetSecondary() {
    getViewModel().footerState.collect { state ->
        if (state is ButtonsWebWidgetState.UpdateWebSource) {
            updateWebSource()
        }
    }
}
