/*
 * Loads the constraints and then updates the views, one after the other.
 */
package app.meldalin.constraints

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment

internal suspend fun MacrosConstraintsFragment.applyConstraintsStep() {
    loadConstraints()
    updateViews()
}
