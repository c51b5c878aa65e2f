package app.actions2

import android.net.Uri
import android.view.InputEvent

/**
 * What the coroutine wrappers of this package (OpenUriCoroutine, SendInputEventCoroutine,
 * RunActionCoroutine) are given: a holder of the service that does the work.
 */
interface ActionsHost {
    val service: ActionsService
}

/**
 * The calls the wrappers hand on; each suspends until the service has handled it.
 */
interface ActionsService {
    suspend fun openUri(uri: Uri)

    suspend fun sendInputEvent(uri: Uri, event: InputEvent)

    suspend fun runAction(): Any?
}
