package app.dispatch2

import app.dispatch2.OverlayController as LoadingDialogFragment
import kotlinx.coroutines.delay

// Shows the cursor again after a short delay
suspend fun CursorRevealCoroutine(loadingDialogFragment: LoadingDialogFragment) {
    // The short delay lets pending window changes settle before the cursor is shown again.
    delay(100L)
    loadingDialogFragment.cursorLayout?.setCursorVisible(true)
}
