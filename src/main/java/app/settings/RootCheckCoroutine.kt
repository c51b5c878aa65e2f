/*
 * Probes for root by running a trivial command through su, then passes the result to
 * AdbBackendCoroutine on the main dispatcher.
 */
package app.settings

import androidx.preference.ListPreference
import dev.talbera.meldalin.fragments.preferences.ADBFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.rootCheckCoroutine(preference: ListPreference, fragment: ADBFragment) {
    var isRooted: Boolean
    try {
        val process = Runtime.getRuntime().exec(arrayOf("su", "-c", "echo root"))
        val result = try { process.waitFor() } finally { process.destroy() }
        // Only exit code 0 counts as rooted; an exec failure, such as no su binary, counts as not
        // rooted.
        isRooted = result == 0
    } catch (e: Exception) {
        isRooted = false
    }
    withContext(Dispatchers.Main, block = AdbBackendCoroutine(isRooted, preference, fragment, null) as suspend CoroutineScope.() -> Unit)
}
