/*
 * Sends entries to the view model, then runs applyConstraintsResume to reload constraints and
 * views.
 */
package app.meldalin.constraints

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MacrosConstraintsFragment.reloadConstraintsResume() {
    constraintsViewModel().updateEntries(entries)
    // applyConstraintsResume starts on the main thread once updateEntries has returned.
    withContext(Dispatchers.Main) {
        applyConstraintsResume()
    }
}
