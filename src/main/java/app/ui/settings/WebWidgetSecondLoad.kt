/*
 * Collects each navBarVisible value from the fragment's view model into a FieldBinder built with
 * 3.
 */
package app.ui.settings

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment

internal suspend fun WebWidgetSecondLoad(fragment: ConfigWebWidgetFragment) {
    fragment.getViewModel().navBarVisible.collect(FieldBinder(fragment, 3))
}
