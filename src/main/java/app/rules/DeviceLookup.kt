package app.rules

import app.logging.AppLogger
import android.content.Context
import app.config.ActionConfig
import dev.talbera.meldalin.util.QuickActionUtils

/**
 * Opens a shell connection for [inputId], reads its output using the action's ADB
 * filter settings and returns the result, or `null` when nothing could be read.
 */
class DeviceLookup(
    private val context: Context,
    private val inputId: String,
    private val timeoutMs: Long,
    private val request: ActionConfig
) {

    suspend fun lookup(): String? {
        return try {
            // A missing shell connection returns null without logging.
            val connection = QuickActionUtils.openShellProcess(context, inputId) ?: return null
            // use closes the connection on both return and exception.
            connection.use {
                val filtered = QuickActionUtils.readShellOutput(
                    connection,
                    timeoutMs,
                    filterMode = request.adbFilterType,
                    filterValue = request.adbFilterPattern
                )
                // Returns from lookup directly. The filtered value may itself be null.
                return filtered.value
            }
        } catch (e: Exception) {
            // Logged, then mapped to null, the same result as having no connection.
            AppLogger.logError()
            null
        }
    }
}
