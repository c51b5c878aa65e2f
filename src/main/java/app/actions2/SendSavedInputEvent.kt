package app.actions2

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.view.KeyEvent
import app.model.Action
import dev.talbera.meldalin.features.inputevent.InputEventStore

/**
 * Runs a saved input-event action (the uid of its input_events row in the action's label): its key
 * with its meta state, pressed down, released or both as its key action says, as many times as its
 * repeat count (at least once), each event through SendInputEventCoroutine.
 */
suspend fun sendSavedInputEvent(context: Context, action: Action) {
    val entity = InputEventStore.findByUid(context, action.label) ?: return
    val host = SystemActionsHost(context, action)
    val uri = Uri.fromParts("input_event", entity.uid, null)
    val actions = when (entity.keyAction) {
        KeyEvent.ACTION_DOWN -> listOf(KeyEvent.ACTION_DOWN)
        KeyEvent.ACTION_UP -> listOf(KeyEvent.ACTION_UP)
        else -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
    }
    repeat(maxOf(1, entity.repeat)) {
        val down = SystemClock.uptimeMillis()
        for (keyAction in actions) {
            val event = KeyEvent(down, SystemClock.uptimeMillis(), keyAction, entity.keycode, 0, entity.metaState)
            SendInputEventCoroutine(host, uri, event)()
        }
    }
}
