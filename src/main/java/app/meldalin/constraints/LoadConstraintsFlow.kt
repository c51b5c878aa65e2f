/*
 * Sends the entries to the constraints view model, then refreshes the constraints.
 */
package app.meldalin.constraints

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MacrosConstraintsFragment.loadConstraintsFlow() {
    constraintsViewModel().updateEntries(entries)
    // The refresh is switched onto the main thread and starts only once updateEntries returns.
    withContext(Dispatchers.Main) {
        refreshConstraints()
    }
}
