package app.settings

import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.preferences.ADBFragment
import dev.talbera.meldalin.util.ToastUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Reports a failed ADB connection check on the ADB screen (status 0: nothing answers, 2: the
 * connection was refused or not authorised) and refreshes the screen.
 */
class AdbStatusCoroutine(
    private val status: Int,
    private val fragment: ADBFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!fragment.isAdded) return
        val message = if (status == 2) R.string.adb_status_refused else R.string.adb_status_not_connected
        ToastUtil.showToast(fragment.requireContext(), message, 0, 12)
        fragment.updateUi()
    }
}
