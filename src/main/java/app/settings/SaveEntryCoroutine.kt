/*
 * Inserts the given action entry through the settings view model's DAO, and does nothing when dao
 * is null.
 */
package app.settings

import app.entity.ActionEntity
import dev.talbera.meldalin.fragments.preferences.GeneralSettingsFragment

class SaveEntryCoroutine(
    private val fragment: GeneralSettingsFragment,
    private val entry: ActionEntity
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        fragment.viewModel.dao?.insertAction(entry)
    }
}
