/*
 * Processes the fragment's trigger by uid in the config store on whatever dispatcher the caller
 * uses. Then it moves to Dispatchers.Main to run ActionRunner with the fragment and dialog.
 */
package app.dialogs

import android.content.DialogInterface
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MacrosDialogActionCoroutine(
    val fragment: MacrosConfigFragment,
    val dialog: DialogInterface
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This step completes before withContext starts, so ActionRunner runs only after
        // processing has returned.
        this.fragment.configStore().processTrigger(this.fragment.trigger.getUid())

        // The dialog is handled back on the main thread.
        withContext(
            Dispatchers.Main,
            ActionRunner(fragment, dialog),
        )
    }
}
