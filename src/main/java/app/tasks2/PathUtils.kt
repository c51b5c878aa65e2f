/*
 * Answers with the SettingsViewModel key codes as a JSON list of keycode and name pairs. If
 * building the list throws, it answers 500 with a JSON error message.
 */
package app.tasks2

import android.view.KeyEvent
import app.inputevent.ui.SettingsViewModel

internal suspend fun Host.loadKeycodes(): HttpResponse = try {
    val keycodes = SettingsViewModel.keycodes
    val list = keycodes.map { code -> mapOf("keycode" to code, "name" to KeyEvent.keyCodeToString(code)) }
    HttpResponse(text = gson.toJson(list))
} catch (e: Exception) {
    HttpResponse(500, "Internal Server Error", jsonError("Failed to load keycodes: ${e.message}"))
}
