package app.config.ui

import android.app.AlertDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows a built dialog from a coroutine (IntentChoiceDialog's flags dialog): [showSuspend] shows it and returns once
 * it is dismissed; cancelling the coroutine (the fragment's scope ending) dismisses it.
 */
class DialogBlock(private val builder: AlertDialog.Builder) {
    suspend fun showSuspend() = suspendCancellableCoroutine<Unit> { continuation ->
        val dialog = builder.show()
        dialog.setOnDismissListener { if (continuation.isActive) continuation.resume(Unit) }
        continuation.invokeOnCancellation { dialog.dismiss() }
    }
}
