/*
 * Calls openAddWidget for every AddWidget value the view model's header state emits and ignores
 * all other states.
 */
package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

internal suspend fun ConfigWebWidgetFragment.observeWebWidgetPrimary() {
    getViewModel().headerState.collect { state ->
        if (state is WebWidgetHeaderState.AddWidget) {
            openAddWidget()
        }
    }
}
