package app.touch

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Fades a [TvWidgetView]'s hint label: it stays fully shown for 2 s, then fades out over 300 ms
 * and is hidden. Cancelling the job (a newer hint) stops the fade where it is.
 */
internal fun FadeOutTask(view: TvWidgetView): suspend CoroutineScope.() -> Unit = {
    delay(2000L)
    for (i in 9 downTo 0) {
        delay(30L)
        view.hintView.alpha = i / 10f
    }
    view.hintView.visibility = View.INVISIBLE
}
