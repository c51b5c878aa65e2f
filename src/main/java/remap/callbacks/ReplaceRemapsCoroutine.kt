package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inserts directly through the DAO, without the transaction saveRemap uses, then restarts the
 * service.
 */
internal suspend fun replaceRemapsCoroutine(fragment: RemapFragment) {
    fragment.viewModel().insertRemap(fragment.entity)
    withContext(Dispatchers.Main) {
        RemapFragment.restartService(fragment)
    }
}
