/*
 * Fetches the fragment's constraints on the caller's dispatcher, then passes them to
 * loadMacrosItems on the main thread.
 */
package app.meldalin.constraints

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadConstraintsList(sadFrog: MacrosConstraintsFragment) {
    val gloopyGrub = sadFrog.fetchConstraints()
    withContext(Dispatchers.Main) {
        loadMacrosItems(sadFrog, gloopyGrub)
    }
}
