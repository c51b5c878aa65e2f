package dev.talbera.meldalin.util

import app.dispatch2.OverlayController
import app.actions3.ActionHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.net.HttpURLConnection
import java.net.URL

suspend fun overlayStatusPoll(scope: kotlinx.coroutines.CoroutineScope, host: OverlayController) {
    var attempts = 0
    // Stops after 40 attempts, about 80 seconds at 2 seconds apart, or once no overlays remain or
    // the scope ends.
    while (scope.isActive && attempts < 40 && host.overlays.isNotEmpty()) {
        attempts++
        try {
            val conn = URL("http://localhost:15000/status").openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 1000
            conn.readTimeout = 1000
            if (conn.responseCode == 200) {
                val body = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                // A status with overlayStarted true ends polling; otherwise monitoring is
                // requested again.
                if (org.json.JSONObject(body).optBoolean("overlayStarted", false)) break
                ActionHelper.openUrl("http://localhost:15000/task?monitorOverlay=1")
            }
        } catch (e: Exception) {}
        delay(2000)
    }
    // Cleared on every exit so a new poll can be started.
    host.statusPollJob = null
}
