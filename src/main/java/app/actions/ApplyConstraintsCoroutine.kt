/*
 * Persists the fragment's constraints, then sends the result back on the main dispatcher.
 */
package app.actions

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConstraintsFragment.applyConstraints() {
    saveConstraints()
    withContext(Dispatchers.Main) {
        sendResult()
    }
}
