/*
 * Looks up the stored action for actionId off the main thread and assigns it to the fragment's
 * action.
 */
package app.actions

import androidx.lifecycle.lifecycleScope
import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConstraintsFragment.startConstraints() =
    withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
        // A null id, dao or lookup result leaves action unchanged.
        actionId?.let {
            actionViewModel.dao?.findActionById(it)?.let { found -> action = found as app.entity.ActionEntity }
        }
    }
