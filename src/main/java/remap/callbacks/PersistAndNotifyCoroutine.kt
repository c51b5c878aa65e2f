package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the remap service only after the save returns, so it sees the stored remap.
 */
internal suspend fun persistAndNotifyCoroutine(fragment: RemapFragment) {
    fragment.viewModel().saveRemap(fragment.entity)
    withContext(Dispatchers.Main) {
        fragment.startRemapService()
    }
}
