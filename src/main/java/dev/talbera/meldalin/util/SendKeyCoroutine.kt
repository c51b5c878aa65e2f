/*
 * Holds a key down for the lifetime of the calling coroutine, using the shortcut helper for both
 * key events.
 */
package dev.talbera.meldalin.util

import android.content.Context
import app.model.ShortcutUtils.pressKey as sendKeyEvent
import dev.talbera.meldalin.AppSettings as ActionTarget
import dev.talbera.meldalin.util.KeyDirection as KeyPressType
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext

// Presses the key and holds it until cancelled, then releases it without cancellation.
suspend fun sendKey(context: Context, target: ActionTarget, keyCode: Int) {
    try {
        sendKeyEvent(context, target, keyCode, KeyPressType.DOWN)
        awaitCancellation()
    } finally {
        // NonCancellable lets the release run inside a cancelled coroutine; the finally block also
        // sends it if the press throws.
        withContext(NonCancellable) {
            sendKeyEvent(context, target, keyCode, KeyPressType.UP)
        }
    }
}
