package dev.talbera.meldalin.util

import android.content.Context
import android.os.Build
import dev.talbera.meldalin.App
import dev.talbera.meldalin.AppSettings
import dev.talbera.meldalin.KeyAccessibilityService
import dev.talbera.meldalin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.Action
import timber.log.Timber

/**
 * Replays a stored tap by ADB or through the accessibility service, depending on settings and API
 * level.
 */
suspend fun KeyActionCoroutine(
    action: Action,
    settings: AppSettings,
    context: Context,
    service: KeyAccessibilityService?,
) {
    val tap = App.instance?.database?.gestureDao()?.findByName(action.label)
    tap?.let {
        Timber.d(tap.toString())
        val x = tap.x
        val y = tap.y
        when {
            // Branch order matters: above Android Q any enabled ADB feature wins, and with ADB
            // disabled there only an error is shown.
            settings.useAdbSpeedUp || (settings.isAnyAdbFeatureEnabled() && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) -> {
                withContext(Dispatchers.Main) {
                    SendTapCoroutine(x, y, context, null).invokeSuspend(Unit)
                }
            }

            !settings.isAnyAdbFeatureEnabled() && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                ToastUtil.show(context, R.string.adb_function_disabled_error, 1, 0)
            }

            // Reached above Q only when ADB is neither sped up nor enabled, which the previous
            // branch already catches.
            service != null || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                withContext(Dispatchers.Main) {
                    DispatchGestureCoroutine(service, x, y, null).invokeSuspend(Unit)
                }
            }

            else -> {
                ToastUtil.show(context, R.string.gesture_action_not_bound, 1, 0)
            }
        }
    }
}
