package app.tasks2

import app.rules.PlaceholderResolver
import dev.talbera.meldalin.util.ShellOutputReader
import dev.talbera.meldalin.util.openShellProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only ADB_COMMAND actions run a shell process; every other type resolves through
 * PlaceholderResolver.resolveSource.
 */
internal suspend fun ScreenBinding(
    actionConfig: ActionConfig,
    host: Host,
    stateCache: StateCache,
    requestBuilder: RequestBuilder,
    timeoutMs: Long,
): String {
    val context = host.context
    return if (actionConfig.type == ActionType.ADB_COMMAND) {
        val rawCommand = actionConfig.command
        val expandedCommand = PlaceholderResolver.expandPlaceholders(context, rawCommand, stateCache)

        try {
            // A null session yields the "stream not available" text; any thrown exception yields
            // an empty string and records its message.
            host.context.openShellProcess(expandedCommand)?.use { session ->
                val loopCount = 2000
                val outputMode = actionConfig.outputMode
                val commandKey = actionConfig.key

                // The reader blocks, so it runs on the IO dispatcher rather than the caller's
                // thread.
                val result = withContext(Dispatchers.IO) {
                    ShellOutputReader(loopCount, commandKey, timeoutMs, session, outputMode)
                }

                // lastResult gets the reader's message even when the pattern later fails to match.
                requestBuilder.lastResult = result.message

                val outputResult = result.output.trim().toString()
                // Returns only the first match group of the trimmed output; no match gives the
                // stream error text.
                return PlaceholderResolver.firstMatchGroup(
                    outputResult, actionConfig.outputPattern
                ) ?: "Error: ADB stream not available"
            } ?: "Error: ADB stream not available"
        } catch (e: Exception) {
            requestBuilder.lastResult = "Exception: ${e.message}"
            ""
        }
    } else {
        PlaceholderResolver.resolveSource(context, actionConfig, stateCache)
    }
}
