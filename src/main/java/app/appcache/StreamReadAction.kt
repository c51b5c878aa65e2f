/*
 * Opens a shell process for the given command and reads its output with a timeout and the
 * fragment's filter type and value, closing the process through use afterwards. Any other
 * exception yields null, but cancellation is rethrown so the caller's coroutine can stop.
 */
package app.appcache

import android.content.Context
import dev.talbera.meldalin.util.QuickActionUtils
import dev.talbera.meldalin.util.ResponseStream
import java.util.concurrent.CancellationException

internal class StreamReadAction(
    private val context: Context,
    private val path: String,
    private val timeoutMs: Long,
    private val action: RuleEditorFragment,
    private val filter: String
) {
    suspend operator fun invoke(): ResponseStream? {
        return try {
            QuickActionUtils.openShellProcess(context, path)?.use { process ->
                QuickActionUtils.readShellOutput(
                    process,
                    timeoutMs,
                    filterMode = action.adbFilterType,
                    filterValue = filter
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            null
        }
    }
}
