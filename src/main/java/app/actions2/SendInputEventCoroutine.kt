package app.actions2

import android.net.Uri
import android.view.InputEvent

/**
 * Coroutine wrapper that passes [uri] and [event] to the host's service.
 */
class SendInputEventCoroutine(
    private val host: ActionsHost,
    private val uri: Uri,
    private val event: InputEvent,
) {
    /**
     * Suspends until the service call returns; the event is passed through as given.
     */
    suspend operator fun invoke() {
        host.service.sendInputEvent(uri, event)
    }
}
