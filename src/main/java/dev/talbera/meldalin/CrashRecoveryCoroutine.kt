/*
 * Runs inside an asynchronous broadcast and holds its PendingResult open until the service update
 * and a 2.6-second wait are done.
 */
package dev.talbera.meldalin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.delay

// Passes the crashed services listed in the intent extras on, waits, then finishes the broadcast.
class CrashRecoveryCoroutine(
    private val intent: Intent,
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult
) {
    suspend fun run() {
        try {
            // Entries of six characters or fewer are dropped, so "ab:com.x/.Svc" keeps only
            // "com.x/.Svc", and a missing extra gives an empty list.
            val crashedServices = intent.getStringExtra("crashed_services")
                ?.split(":")
                ?.filter { it.length > 6 } ?: emptyList()

            QuickActionUtils.updateAccessibilityServices(context, crashedServices)

            delay(2600L)
        } finally {
            // The broadcast is finished even if the update throws or the delay is cancelled.
            pendingResult.finish()
        }
    }
}
