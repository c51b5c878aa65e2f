/*
 * Sends entries to the view model, then runs applyConstraintsStep to load constraints and update
 * views.
 */
package app.meldalin.constraints

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MacrosConstraintsFragment.reloadConstraintsFlow() {
    constraintsViewModel().updateEntries(entries)
    // applyConstraintsStep starts on the main thread only after updateEntries returns.
    withContext(Dispatchers.Main) {
        applyConstraintsStep()
    }
}
