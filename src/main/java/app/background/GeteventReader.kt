package app.background

import app.logging.AppLogger as TaggedHolder
import app.logging.AppLogger
import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.IOException

class GeteventReader(private val service: AdbLibService) {

    suspend fun run(scope: CoroutineScope) {
        // The one-second head start delays the first connection attempt after launch.
        delay(1000L)
        // The loop ends when the service stops, the scope is cancelled or key listening is turned
        // off in settings.
        while (!service.isStopped && scope.isActive && service.settings().keyListenerEnabled) {
            try {
                if (service.ensureConnected()) {
                    readEvents(scope)
                } else {
                    delay(5000L)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logFailure(e)
                service.isListening.value = false
            } finally {
                // The stream is closed on every exit path; if the service or scope has ended, the
                // function returns without retrying.
                closeStream()
                if (!scope.isActive || service.isStopped) {
                    TaggedHolder.tag("AdbLibService")
                    AppLogger.debug()
                    return
                }
                logRetry()
                delay(5000L)
            }
        }
        TaggedHolder.tag("AdbLibService")
        AppLogger.debug()
    }

    private fun logFailure(e: Exception) {
        TaggedHolder.tag("AdbLibService")
        val rootCause = e.message ?: e.cause?.message ?: e.toString()
        AppLogger.debug()
    }

    private fun logRetry() {
        TaggedHolder.tag("AdbLibService")
        AppLogger.warn()
    }

    private suspend fun readEvents(scope: CoroutineScope) {
        // The stream is stored before the null check, so closeStream can always close whatever the
        // service is holding.
        val stream = service.runShell("getevent")
        service.geteventStream = stream

        if (stream == null) {
            throw IOException("Failed to open getevent stream. ADB connection might be down.")
        }

        stream.use {
            stream.bufferedReader().use { reader ->
                TaggedHolder.tag("AdbLibService")
                AppLogger.debug()
                while (scope.isActive) {
                    // A read failure is treated as end of stream and ends the outer loop.
                    var line = runCatching { reader.readLine() }.getOrNull() ?: break
                    // Each non-empty line is handled together with the line that follows it
                    while (line.isNotEmpty() && scope.isActive) {
                        // A missing next line is passed as empty, which also ends the inner loop.
                        val nextLine = runCatching { reader.readLine() }.getOrNull() ?: ""
                        service.handleEvent(line, nextLine)
                        line = nextLine
                    }
                }
            }
        }

        // Reaching this point means the stream ended, so it is reported as an error to trigger a
        // retry.
        throw IOException("Failed to read from getevent stream. ADB connection might be down")
    }

    private fun closeStream() {
        runCatching {
            service.geteventStream?.close()
        }
        service.geteventStream = null
    }
}
