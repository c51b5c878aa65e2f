package dev.talbera.meldalin.util

import android.content.Context
import app.model.ShortcutUtils
import dev.talbera.meldalin.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Repeats a key press using the initial and repeat delays until the coroutine is cancelled.
 * Always finishes with a final step run in a NonCancellable context.
 * @param context The application context.
 * @param settings The application settings.
 * @param repeatCount The key action index to repeat.
 * @param initialDelay The delay before repeating starts (milliseconds).
 * @param repeatDelay The delay between repeats (milliseconds).
 */
suspend fun CoroutineScope.repeatKeyJob(
    context: Context,
    settings: AppSettings,
    repeatCount: Int,
    initialDelay: Long,
    repeatDelay: Long,
) {
    // The key goes down once immediately; repeating starts only after initialDelay, so a short
    // press sends a single event.
    try {
        ShortcutUtils.pressKey(
            context,
            settings,
            repeatCount,
            KeyDirection.DOWN,
        )
        delay(initialDelay)

        // delay is a cancellation point, so cancelling the job leaves this loop promptly and falls
        // into finally.
        while (isActive) {
            ShortcutUtils.pressKey(
                context,
                settings,
                repeatCount,
                KeyDirection.DOWN,
            )
            delay(repeatDelay)
        }
    } finally {
        // NonCancellable lets the final step suspend even though the coroutine is already
        // cancelled when the loop ends.
        withContext(NonCancellable) {
            WidgetUpdateCoroutine(
                repeatCount = repeatCount,
                context = context,
                settings = settings,
            )
        }
    }
}

/** The coroutine class WidgetUpdateCoroutine itself: the function below takes its name among calls. */
private typealias ReleaseKeyLambda = WidgetUpdateCoroutine

/**
 * repeatKeyJob's last step in the form its call takes (named arguments, no continuation): runs the
 * body of the coroutine WidgetUpdateCoroutine, which releases the repeated key (KeyDirection.UP).
 */
private fun WidgetUpdateCoroutine(repeatCount: Int, context: Context, settings: AppSettings) {
    ReleaseKeyLambda(repeatCount, context, settings, null).invoke(null, null)
}
