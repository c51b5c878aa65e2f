/*
 * Runs MacrosDialogActionCoroutine on Dispatchers.IO and suspends until it has finished,
 * main-thread step included. This keeps trigger processing off the caller's thread.
 */
package app.dialogs

import android.content.DialogInterface
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MacrosDialogCoroutine(
    val fragment: MacrosConfigFragment,
    val dialog: DialogInterface
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(
            Dispatchers.IO,
            MacrosDialogActionCoroutine(fragment, dialog),
        )
    }
}
