/*
 * Deletes the given entry's row by its uid through the settings view model's DAO; does nothing
 * when dao is null.
 */
package app.settings

import app.entity.ActionEntity
import dev.talbera.meldalin.fragments.preferences.GeneralSettingsFragment

class RefreshEntryCoroutine(
    private val fragment: GeneralSettingsFragment,
    private val entry: ActionEntity
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        fragment.viewModel.dao?.deleteActionsByUids(arrayOf(entry.uid))
    }
}
