package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.R

/**
 * What the ADB screen (ViewActionClickListener kind 19) does when the system settings screen it
 * opens is missing on the device: the user is told so.
 */
object BackupUtils {
    @JvmStatic
    fun onSettingsUnavailable(context: Context) {
        ToastUtil.show(context, R.string.settings_screen_unavailable, 0, 12)
    }
}
