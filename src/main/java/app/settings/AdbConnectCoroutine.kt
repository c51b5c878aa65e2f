/*
 * Connects the ADB settings screen to its backend and reports the outcome on the main dispatcher.
 * For any connection type other than "adb" it restarts the shared channel sync job and shows a
 * warning; otherwise it runs a connection check on the IO dispatcher, and status 1 restarts the
 * same job and shows info, while any other status may be shown.
 */
package app.settings

import app.background.AdbConnectionCheck
import dev.talbera.meldalin.fragments.preferences.ADBFragment
import dev.talbera.meldalin.services.AdbLibService
import dev.talbera.meldalin.util.AdbShellCommand
import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.adbConnectCoroutine(fragment: ADBFragment) {
    if (fragment.connectionType != "adb") {
        val context = fragment.requireContext()
        // Cancelling the previous job first keeps a single channel sync job in QuickActionUtils;
        // the new one runs in its own Main scope, so cancelling the caller does not stop it.
        QuickActionUtils.channelSyncJob?.cancel()
        QuickActionUtils.channelSyncJob = CoroutineScope(Dispatchers.Main).launch(
            block = AdbShellCommand(300L, -1, context)
        )
        fragment.scheduleChannelSync(3000L)
        withContext(Dispatchers.Main, block = AdbWarningCoroutine(fragment))
        return
    }

    // Taken before the check so the elapsed time covers it.
    val startTime = System.currentTimeMillis()
    val adbLibService = AdbLibService.instance
    val fallbackHosts = fragment.fallbackHosts
    val context = fragment.requireContext()

    val status: Int = withContext(Dispatchers.IO, block = AdbConnectionCheck(fallbackHosts = fallbackHosts, context = context))
    when (status) {
        1 -> {
            val context = fragment.requireContext()
            QuickActionUtils.channelSyncJob?.cancel()
            QuickActionUtils.channelSyncJob = CoroutineScope(Dispatchers.Main).launch(
                block = AdbShellCommand(300L, -1, context)
            )
            fragment.scheduleChannelSync(3000L)
            withContext(Dispatchers.Main, block = AdbInfoCoroutine(fragment))
        }
        // A failed check only reports its status when it answered within four seconds
        else -> if (System.currentTimeMillis() - startTime <= 4000L) {
            withContext(Dispatchers.Main, block = AdbStatusCoroutine(status, fragment))
        }
    }
}
