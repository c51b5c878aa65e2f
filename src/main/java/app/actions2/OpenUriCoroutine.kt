package app.actions2

import android.net.Uri

/**
 * Coroutine wrapper that passes [uri] to the host's service.
 */
class OpenUriCoroutine(private val host: ActionsHost, private val uri: Uri) {
    /**
     * Suspends until the service finishes handling the uri.
     */
    suspend operator fun invoke() {
        host.service.openUri(uri)
    }
}
