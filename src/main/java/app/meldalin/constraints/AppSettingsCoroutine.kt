package app.meldalin.constraints

import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Looks up the current PID of the process named by [key].
 */
class AppSettingsCoroutine(
    private val viewModel: LogcatTriggerViewModel,
    private val key: String,
) : suspend (CoroutineScope) -> String? {
    /** The form Java callers use: the trailing continuation is the unused completion slot. */
    constructor(viewModel: LogcatTriggerViewModel, key: String, continuation: kotlin.coroutines.Continuation<*>?) : this(viewModel, key)

    /**
     * Returns null or a PID string as given by getPidOfProcess; no retry is done here.
     */
    override suspend fun invoke(scope: CoroutineScope): String? {
        return QuickActionUtils.getPidOfProcess(viewModel.app, key)
    }
}
