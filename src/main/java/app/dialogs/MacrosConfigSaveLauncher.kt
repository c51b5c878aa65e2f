/*
 * Runs the macro save on the IO dispatcher and suspends until the upsert returns.
 */
package app.dialogs

import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MacrosConfigSaveLauncher(private val macrosFragment: MacrosConfigFragment) {
    suspend fun run() {
        // The caller resumes on its own dispatcher afterwards.
        withContext(Dispatchers.IO) {
            MacrosConfigSaveCoroutine(macrosFragment).run()
        }
    }
}
