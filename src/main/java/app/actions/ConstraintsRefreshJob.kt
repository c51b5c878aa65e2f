/*
 * Loads the fragment's constraints, then shows them; nothing is saved first.
 */
package app.actions

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment

internal suspend fun constraintsRefreshJob(fragment: ConstraintsFragment) {
    fragment.loadConstraints()
    fragment.showConstraints()
}
