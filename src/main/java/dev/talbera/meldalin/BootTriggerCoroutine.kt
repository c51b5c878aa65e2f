/*
 * Waits five seconds, then acts only when started from boot. It stores bootTime under
 * last_boot_trigger_time through an asynchronous apply and runs the trigger_actions_power_on
 * macros; otherwise it just returns after the wait.
 */
package dev.talbera.meldalin

import androidx.core.content.edit
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.delay

class BootTriggerCoroutine(
    private val fromBoot: Boolean,
    private val prefs: AppSettings,
    private val app: App,
    private val bootTime: Long
) {
    suspend fun run() {
        delay(5000)

        if (fromBoot) {
            prefs.prefs.edit(commit = false) {
                putLong("last_boot_trigger_time", bootTime)
            }
            TvActionUtils.runMacros(
                app,
                "trigger_actions_power_on",
                null
            )
        }
    }


}
