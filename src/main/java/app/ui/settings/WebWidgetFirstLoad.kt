/*
 * Collects each fullscreenEnabled value from the fragment's view model into a FieldBinder built
 * with 2.
 */
package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

internal suspend fun WebWidgetFirstLoad(fragment: ConfigWebWidgetFragment) {
    fragment.getViewModel().fullscreenEnabled.collect(FieldBinder(fragment, 2))
}
