/*
 * Runs one logcat session. It takes buffers from default shared preferences and the query, tag,
 * mode and package from the view model, then starts logcat and queues each non-blank output line
 * until the stream ends or a read fails. It may start a timeout job and a process polling job. The
 * finally block resets running and loading and flushes pending lines, however the session ends.
 */
package app.meldalin.constraints

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.logging.AppLogger
import dev.talbera.meldalin.util.QuickActionUtils
import app.util2.RegexUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader

internal class LogcatStartCoroutine(
    private val viewModel: LogcatTriggerViewModel
) : suspend (CoroutineScope) -> Unit {
    /** The form LogcatTriggerViewModel.startLogcat uses: the continuation is the unused completion slot. */
    constructor(viewModel: LogcatTriggerViewModel, continuation: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        // ClearQueueCoroutine runs as its own main-dispatcher job, and its handle is cancelled on
        // every exit path so it cannot outlive the session.
        val setupSuccess = viewModel.viewModelScope.launch(Dispatchers.Main) {
            ClearQueueCoroutine(viewModel).invoke(this)
        }
        try {
            val application = viewModel.getApplication<Application>()
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(application)
            val selectedBuffers = sharedPrefs.getStringSet(
                "logcat_buffer",
                emptySet()
            ) ?: emptySet()
            // A blank query yields an empty keyword list rather than sending the blank text to
            // RegexUtils.
            val queryKeywords = if (!viewModel.queryText.value.isBlank()) {
                RegexUtils.toKeywordList(viewModel.queryText.value)
            } else {
                emptyList()
            }
            val appPackageName = viewModel.selectedPackage.value as String?
            val processId = if (appPackageName == null || appPackageName.isBlank()) {
                null
            } else {
                QuickActionUtils.getPidOfProcess(application, appPackageName)
            }
            // The pid, or null when no package is selected, is kept in pendingText and passed from
            // there to startLogcat.
            viewModel.pendingText = processId
            val queryMatchMode = viewModel.modeState.value
            val outputStream = QuickActionUtils.startLogcat(
                application, selectedBuffers, queryKeywords,
                viewModel.tagText.value,
                queryMatchMode, viewModel.pendingText
            )
            viewModel.logcatStream = outputStream
            // A null stream means logcat did not start; returning here still runs the finally
            // block.
            if (outputStream == null) {
                viewModel.loadingState.value = false
                setupSuccess.cancel()
                return
            }
            viewModel.running.value = true
            viewModel.loadingState.value = false
            // Only a positive timeout starts a timer, and an earlier timer job is cancelled before
            // it is replaced.
            if (viewModel.timeoutDuration.value as Int > 0) {
                viewModel.timeoutJob?.cancel()
                viewModel.timeoutJob = viewModel.viewModelScope.launch {
                    RestartAppCoroutine(viewModel).invoke()
                }
            }
            // With a package selected, PollingCoroutine runs on the IO dispatcher and its job is
            // kept in collectJob.
            if (!appPackageName.isNullOrBlank()) {
                viewModel.collectJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    PollingCoroutine(viewModel, appPackageName).invoke(this)
                }
            }
            val currentStream = viewModel.logcatStream
            if (currentStream != null) {
                val inputStreamReader = InputStreamReader(currentStream.stream, Charsets.UTF_8)
                // readLine blocks this coroutine's thread until a line or the end arrives; use
                // closes the reader, and with it the stream, once the loop ends.
                BufferedReader(inputStreamReader, 8192).use { reader ->
                    while (true) {
                        // A failed read ends the loop just like the end of the stream
                        val logLine = runCatching { reader.readLine() }.getOrNull()
                            ?: break
                        if (!logLine.isBlank()) {
                            viewModel.enqueueLine(logLine)
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // Failures outside the read loop, such as in the preference or startLogcat calls, are
            // logged here and end the session.
            AppLogger.log()
            Log.e("LogcatStartCoroutine", "Logcat session failed", exception)
        } finally {
            viewModel.running.value = false
            viewModel.loadingState.value = false
            setupSuccess.cancel()
            withContext(Dispatchers.Main) {
                LogcatTriggerViewModel.flushPendingLines(viewModel)
            }
        }
    }
}
