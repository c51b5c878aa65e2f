/*
 * Polls a local status endpoint every two seconds, at most 40 times, while the scope is active and
 * the provider has listeners, and stops once the endpoint reports the overlay started. Each other
 * 200 reply reopens the monitor task URL. The class adapts this poll into a suspend lambda over a
 * scope.
 */
package dev.talbera.meldalin.util

import app.actions3.ActionHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.net.HttpURLConnection
import java.net.URL

suspend fun overlayStatusPoll(scope: kotlinx.coroutines.CoroutineScope, host: SystemInfoProvider) {
    var attempts = 0
    while (scope.isActive && attempts < 40 && host.listeners.isNotEmpty()) {
        attempts++
        var conn: HttpURLConnection? = null
        try {
            conn = URL("http://localhost:15000/status").openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 1000
            conn.readTimeout = 1000
            if (conn.responseCode == 200) {
                val body = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                // A missing or false flag keeps polling; a body that is not JSON throws, and the
                // catch below swallows it.
                if (org.json.JSONObject(body).optBoolean("overlayStarted", false)) break
                ActionHelper.openUrl("http://localhost:15000/task?monitorOverlay=1")
            }
        } catch (e: Exception) {} finally {
            conn?.disconnect()
        }
        delay(2000)
    }
    // Reached after the break or when any loop condition fails; cancellation thrown from delay
    // skips it.
    host.adbJob = null
}

/**
 * The poll above as a coroutine block: SystemInfoProvider.startAdbPolling launches it on
 * Dispatchers.IO while speed-up is on and listeners (the overlays) are registered; its job is the
 * provider's adbJob.
 */
class OverlayStatusPollCoroutine(
    private val provider: SystemInfoProvider,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        overlayStatusPoll(scope, provider)
    }
}
