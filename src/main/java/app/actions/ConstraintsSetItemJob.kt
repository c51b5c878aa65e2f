package app.actions

import app.data.ConstraintEntity
import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Adds the constraint (index -1) or replaces the one at index, saves, then reloads on the main thread
internal suspend fun constraintsSetItemJob(
    index: Int,
    fragment: ConstraintsFragment,
    constraint: ConstraintEntity,
) {
    // -1 appends; any other index must already exist in constraintList, since the list is set at
    // that position, not inserted into.
    if (index == -1) {
        fragment.item.constraintList.add(constraint)
    } else {
        fragment.item.constraintList[index] = constraint
    }
    // Saved after the list changes and before the reload, so the reload sees the new constraint.
    fragment.saveConstraints()
    withContext(Dispatchers.Main) {
        fragment.loadConstraints()
        fragment.showConstraints()
    }
}
