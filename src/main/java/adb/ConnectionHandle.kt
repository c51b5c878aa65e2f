package adb

import java.io.Closeable
import java.io.InputStream

/**
 * An open shell command (QuickActionUtils.openShellProcess): [stream] is its output, and closing
 * the handle ends the command, whichever way it was started: a local process (su or Shizuku) is
 * destroyed, an ADB shell stream ([stream2]) is closed.
 */
class ConnectionHandle(
    val stream: InputStream,
    val process: Process? = null,
    val stream2: Closeable? = null,
) : Closeable {
    override fun close() {
        try {
            stream.close()
        } catch (_: Exception) {
            // already closed
        }
        try {
            stream2?.close()
        } catch (_: Exception) {
            // already closed
        }
        process?.destroy()
    }
}
