/*
 * Removes a menu on dismissal: it deletes the menu's channel through QuickActionUtils, then
 * deletes the repository row keyed by the menu's uid, and only after both hands the dialog
 * interface to DismissDialogContinuation on the main thread.
 */
package app.actions6

import android.content.DialogInterface
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DismissSaveContinuation(
    private val fragment: MenuConfigFragment,
    private val di: DialogInterface,
) {
    suspend operator fun invoke() {
        val context = fragment.requireContext()
        QuickActionUtils.deleteChannel(context, fragment.menu)
        val viewModel = fragment.viewModel
        val uid = fragment.menu.uid
        viewModel.repository.deleteByKey(uid)
        withContext(Dispatchers.Main) {
            DismissDialogContinuation(fragment, di, null).invokeSuspend(Unit)
        }
    }
}
