/*
 * Suspend lambda object that, when run as a coroutine block, switches to Dispatchers.IO and runs
 * DismissSaveContinuation for the given fragment and dialog interface.
 */
package app.actions6

import android.content.DialogInterface
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DismissLaunchContinuation(
    private val fragment: MenuConfigFragment,
    private val di: DialogInterface,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        withContext(Dispatchers.IO) {
            DismissSaveContinuation(fragment, di).invoke()
        }
    }
}
