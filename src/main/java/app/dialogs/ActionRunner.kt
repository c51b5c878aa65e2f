package app.dialogs

import android.content.DialogInterface
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The main-thread step after MacrosDialogActionCoroutine has processed the trigger: as
 * MacrosDismissAction does, it closes the dialog and leaves the macro screen, unless the fragment
 * was detached meanwhile.
 */
class ActionRunner(
    val fragment: MacrosConfigFragment,
    val dialog: DialogInterface
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.isAdded) {
            dialog.dismiss()
            fragment.activity?.onBackPressed()
        }
    }
}
