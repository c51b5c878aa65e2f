package app.actions

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the item, then reloads the constraints on the main thread
internal suspend fun constraintsSaveJob(fragment: ConstraintsFragment) {
    // The save finishes before the reload, so the list that gets shown includes the change.
    fragment.saveConstraints()
    withContext(Dispatchers.Main) {
        fragment.loadConstraints()
        fragment.showConstraints()
    }
}
