/*
 * Deletes the fragment's action from the DAO and dismisses the screen on the main thread, or shows
 * a toast instead when that deletion is refused.
 */
package remap.callbacks

import android.view.KeyEvent
import dev.talbera.meldalin.fragments.remap.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeRemapCoroutine(fragment: RemapFragment) {
    // Back is refused only when getRemapCount reports at most one Back mapping, so a count of 2
    // still lets it be deleted.
    if (fragment.action.keycode != KeyEvent.KEYCODE_BACK
        || fragment.viewModel.getRemapCount(KeyEvent.KEYCODE_BACK) > 1
    ) {
        fragment.viewModel.remapDao?.deleteActionsByUids(arrayOf(fragment.action.uid))
        withContext(Dispatchers.Main) {
            remapDismissCoroutine(fragment)
        }
    } else withContext(Dispatchers.Main) {
        remapToastCoroutine(fragment)
    }
}
