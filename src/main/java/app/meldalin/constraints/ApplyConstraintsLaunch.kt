/*
 * Passes the fragment's entries to the constraints view model, then refreshes the shown
 * constraints.
 */
package app.meldalin.constraints

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MacrosConstraintsFragment.applyConstraintsLaunch() {
    constraintsViewModel().updateEntries(entries)
    // The refresh runs on the main thread only after updateEntries has returned.
    withContext(Dispatchers.Main) {
        refreshConstraints()
    }
}
