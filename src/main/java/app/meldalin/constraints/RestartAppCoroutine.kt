/*
 * Waits for the view model's timeout, given in seconds, so 30 becomes 30000 ms. It may then
 * relaunch this app's own launch activity, and finally stops logcat.
 */
package app.meldalin.constraints

import android.app.Application
import kotlinx.coroutines.delay

internal class RestartAppCoroutine(
    private val viewModel: LogcatTriggerViewModel
) {
    suspend fun invoke() {
        val timeoutMillis = (viewModel.timeoutDuration.value as Int).toLong() * 1000L
        delay(timeoutMillis)
        if (viewModel.bringAppForeground.value as Boolean) {
            val application = viewModel.getApplication<Application>()
            val launchIntentForPackage = application.packageManager.getLaunchIntentForPackage(application.packageName)
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP
            launchIntentForPackage?.addFlags(805306368)
            launchIntentForPackage?.let { application.startActivity(it) }
        }
        // This runs whether or not the app was brought forward.
        viewModel.stopLogcat()
    }
}
