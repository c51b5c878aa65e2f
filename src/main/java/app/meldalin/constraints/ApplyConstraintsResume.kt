/*
 * Loads the constraints first, then updates the views, in that order.
 */
package app.meldalin.constraints

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment

internal suspend fun MacrosConstraintsFragment.applyConstraintsResume() {
    loadConstraints()
    updateViews()
}
