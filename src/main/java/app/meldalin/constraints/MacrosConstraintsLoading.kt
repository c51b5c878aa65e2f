package app.meldalin.constraints

import app.data.TriggerActionsEntity
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment

/**
 * Reads the macro from its trigger_actions row. Without a uid, or with no row, the macro in memory
 * stays as it is. The view model is reached on the caller's thread (the callers run it on Main).
 */
suspend fun MacrosConstraintsFragment.loadConstraints() {
    val id = uid ?: return
    val entity = constraintsViewModel().loadEntries(id) as TriggerActionsEntity?
    if (entity != null) {
        triggerEntity = entity
    }
}
