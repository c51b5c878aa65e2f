package app.background

import app.adb.ShellStream
import app.logging.AppLogger as TaggedHolder
import app.logfile.FileLogger
import app.logging.AppLogger
import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

class ProcessLogcatWatcher(
    private val service: AdbLibService,
    private val processName: String,
    private val holder: Ref.ObjectRef<ShellStream?>
) {

    suspend fun run(scope: CoroutineScope) {
        delay(1000L)
        // The pid is looked up once, after a one-second wait; if no pid is found, nothing is
        // watched.
        val pid = findPid()

        if (scope.isActive && pid != null) {
            val writer = service.logcatStream
            TaggedHolder.tag("AdbLibService")
            AppLogger.debug()

            FileLogger.write(service.applicationContext, "logcat", "Logcat watcher started for process $pid")
            // kill -0 only checks whether the process exists, so the loop runs every 10 s until
            // the process is gone.
            val inputStream = service.runShell("while kill -0 $pid 2>/dev/null; do sleep 10; done")
            // The stream is published through the holder so that code outside can close it and
            // unblock the read.
            holder.element = inputStream

            // Blocks until the shell loop ends, i.e. the watched process has exited
            runCatching {
                inputStream?.read()
            }

            // The logcat stream is closed only when the process died, not when the scope was
            // cancelled.
            if (scope.isActive) {
                FileLogger.write(
                    service.applicationContext,
                    "logcat",
                    "Logcat watcher detected process $pid died. Closing logcat stream."
                )
                if (writer != null) {
                    runCatching {
                        writer.close()
                    }
                }
            }
        }
    }

    private fun findPid(): String? {
        runCatching {
            service.runShell("ps -A -eo pid,args")?.bufferedReader()?.use { reader ->
                for (line in reader.lineSequence()) {
                    val trimmed = line.trim()
                    if (trimmed.isBlank()) continue
                    // Splitting into at most two parts keeps arguments that contain spaces whole,
                    // so the full command line is compared with processName.
                    val parts = Regex("\\s+").split(trimmed, 2)
                    if (parts.size >= 2 && parts[1] == processName) {
                        return parts[0]
                    }
                }
            }
        }.onFailure {
            TaggedHolder.tag("AdbLibService")
            AppLogger.error()
        }
        return null
    }
}
