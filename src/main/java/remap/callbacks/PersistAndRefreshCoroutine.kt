/*
 * Saves the fragment's remap, then sets the fragment's result to RESULT_OK on the main thread,
 * only after the save returns.
 */
package remap.callbacks

import androidx.fragment.app.FragmentActivity
import dev.talbera.meldalin.fragments.remap.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun persistAndRefreshCoroutine(fragment: RemapFragment) {
    fragment.viewModel().saveRemap(fragment.entity)
    withContext(Dispatchers.Main) {
        fragment.setResult(FragmentActivity.RESULT_OK)
    }
}
