package app.background

import app.logging.AppLogger as TaggedHolder
import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException

suspend fun AdbLibService.logcatListener(scope: CoroutineScope) {
    runCatching { logcatStream?.close() }
    logcatStream = null
    delay(1000)
    LogDateFormat.log(applicationContext, "logcat", "Logcat listener started")

    // Filled in by the connection monitor, closed on every restart
    var monitorStream: InputStream? = null

    // The loop runs while the service is not stopped, the scope is active and at least one
    // consumer wants logcat output: triggers, the monitor, or subscribers. Settings are re-read on
    // each pass, so a change only takes effect at the next restart.
    while (!isStopped && scope.isActive && (settings().logcatTriggersEnabled || settings().logcatMonitorEnabled || logcatSubscribers > 0)) {
        var connectionMonitorJob: Job? = null
        try {
            LogDateFormat.log(applicationContext, "logcat", "Checking adb connection")
            val isConnected = checkAdbConnection()
            if (!isConnected) {
                // The `continue` still passes through `finally`, so a failed connection check
                // waits this 5 seconds plus the 5 seconds there before checking again.
                delay(5000)
                continue
            }

            val b1Part = if (settings().logcatBuffers.isNotEmpty()) "-b ${settings().logcatBuffers.joinToString(",")} " else ""
            // With buffers `["main","system"]` and tags `["A","B"]`, this gives `logcat -b
            // main,system -v tag -T 1 -s A, B`. With no buffers the `-b` part is dropped. `-T 1`
            // starts from the most recent line instead of replaying the buffer.
            val cmdPart = "logcat $b1Part-v tag -T 1 -s ${logcatTags.joinToString()}"
            val adbCommand = cmdPart
            val stream = openShellStream(adbCommand)
            logcatStream = stream
            if (stream == null) {
                throw IOException("Failed to open logcat stream. ADB connection might be down.")
            }

            // The monitor runs next to the reader on the IO dispatcher. Its callback stores the
            // stream it opens so `finally` can close it.
            connectionMonitorJob = scope.launch(Dispatchers.IO) {
                monitorAdbConnection(adbCommand) { monitorStream = it }
            }

            logcatStream?.use { input ->
                input.bufferedReader().use { reader ->
                    TaggedHolder.tag("AdbLibService")
                    appLogD()
                    LogDateFormat.log(applicationContext, "logcat", "Logcat listening process has started")
                    while (scope.isActive) {
                        // A read error is treated like end of stream, and either one leaves the
                        // read loop.
                        val line = runCatching { reader.readLine() }.getOrNull() ?: break
                        if (line.isNotBlank()) {
                            // Each non-blank line goes to these three handlers in this order.
                            handleLogcatLine(line)
                            checkLogcatLine(line)
                            dispatchLogcatLine(line)
                        }
                    }
                }
            }
            // A stream that ends without error is still treated as a failure, so it goes through
            // the logging and retry path.
            throw IOException("Failed to read from logcat stream. ADB connection might be down")
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine ends instead of retrying. The `finally`
            // block still runs the cleanup.
            if (e is CancellationException) {
                throw e
            }
            LogDateFormat.log(applicationContext, "logcat", e.message ?: e.cause?.message ?: e.toString())
            TaggedHolder.tag("AdbLibService")
            appLogD()
            logcatRunning.value = false
        } finally {
            // Cleanup runs on every way out of `try`, so no monitor job or stream outlives one
            // attempt.
            connectionMonitorJob?.cancel()
            runCatching { monitorStream?.close() }
            monitorStream = null
            runCatching { logcatStream?.close() }
            logcatStream = null
            // Stop for good once the scope is cancelled or the service is stopping
            if (!scope.isActive || isStopped) {
                // Breaking here skips the restart delay below.
                break
            }
            LogDateFormat.log(applicationContext, "logcat", "Restarting logcat after 5 seconds delay")
            TaggedHolder.tag("AdbLibService")
            appLogI()
            delay(5000)
        }
    }
    // This is reached when the loop condition fails or the `finally` block breaks out.
    LogDateFormat.log(applicationContext, "logcat", "Logcat listener finished.")
    TaggedHolder.tag("AdbLibService")
    appLogD()
}
