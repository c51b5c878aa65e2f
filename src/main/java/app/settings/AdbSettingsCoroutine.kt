/*
 * Shows a toast chosen by mode (2 picks one message, any other value the other), waits four
 * seconds, then opens the developer options screen in a new task.
 */
package app.settings

import android.content.Intent
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.preferences.ADBFragment
import dev.talbera.meldalin.util.ToastUtil
import kotlinx.coroutines.delay

internal suspend fun ADBFragment.openAdbSettings(mode: Int) {
    if (mode == 2) {
        ToastUtil.showToast(requireContext(), R.string.prefs_service_adb_toggle_adblib_required, 0, 12)
    } else {
        ToastUtil.showToast(requireContext(), R.string.prefs_service_adb_reboot_required, 0, 12)
    }
    delay(4000)
    val intent = Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS")
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // If no activity handles the intent, the exception is swallowed and the coroutine just ends.
    try {
        requireContext().startActivity(intent)
    } catch (_: Exception) {
    }
}
