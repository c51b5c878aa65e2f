/*
 * Handles the death of the main service process by releasing the input binder and grabs, marking
 * the screen as off, and then polling ten times at 500 ms intervals. Each round checks whether the
 * power manager's screen-on call still returns true and whether the installed APK is unchanged. A
 * missing or replaced APK shuts the server down at once. After all rounds, a still-true check
 * leads to startDelayedTask and a false one to startDefaultTask, both for the current display.
 */
package app.tasks2

import android.os.Build
import app.server.InputServer
import dev.talbera.meldalin.server.wrappers.DisplayIdsWrapper
import dev.talbera.meldalin.server.wrappers.PowerServiceWrapper
import dev.talbera.meldalin.server.wrappers.WrapperLogger
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import kotlinx.coroutines.delay

object ScreenOffWatchdog {

    /**
     * The screen-on method is invoked reflectively on the power manager's binder, with an extra
     * argument 0 from API 34 on.
     */
    private fun isServiceAlive(): Boolean {
        val pm = PowerServiceWrapper.getPowerManager()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // the display id lookup is only refreshed once its method could be resolved
            val displayMethodReady = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    DisplayIdsWrapper.getPhysicalDisplayIdsMethod == null
                ) {
                    DisplayIdsWrapper.getPhysicalDisplayIdsMethod =
                        DisplayIdsWrapper.controlClass.getMethod("getPhysicalDisplayIds")
                }
                true
            } catch (e: NoSuchMethodException) {
                WrapperLogger.logMissingMethod()
                false
            }

            if (displayMethodReady) {
                DisplayIdsWrapper.loadDisplayIds()
            }
        }

        return try {
            val invoke: Method = pm.screenOnMethod()

            val result: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                invoke.invoke(pm.binder, 0) as Boolean
            } else {
                invoke.invoke(pm.binder) as Boolean
            }

            result
        } catch (err: ReflectiveOperationException) {
            Logger2.log("Could not invoke method", err)

            // default se não conseguiu chamar o método
            true
        }
    }

    /**
     * Returns true when the shell query throws IOException, or when it reports a path other than
     * ApkInfo.path plus /base.apk. For example, output package:P/base.apk with ApkInfo.path equal
     * to P counts as unchanged. For any other output, or any other error, the result depends only
     * on whether ApkInfo.path still exists on disk.
     */
    private fun isAppUninstalled(): Boolean {
        return try {
            val output: String? = try {
                Shell.run("sh", "-c", "pm path dev.example.meldalin")
            } catch (e: IOException) {
                null
            }

            if (output == null) {
                Logger2.log("The application has been uninstalled, shutting down...", null)
                true
            } else if (output.trim().startsWith("package:")) {
                val sameApk = output.trim().removePrefix("package:").trim() == ApkInfo.path + "/base.apk"
                if (!sameApk) {
                    Logger2.log("The application has been updated, shutting down...", null)
                }
                !sameApk
            } else {
                val exists = File(ApkInfo.path).exists()
                if (!exists) {
                    Logger2.log("The application has been uninstalled or updated, shutting down...", null)
                }
                !exists
            }
        } catch (e: Throwable) {
            val exists = File(ApkInfo.path).exists()
            if (!exists) {
                Logger2.log("The application has been uninstalled or updated, shutting down...", null)
            }
            !exists
        }
    }
    suspend fun run() {
        Logger2.log("Main Service process has died...", null)

        InputServer.releaseBinder()

        InputDispatcher.clearGrabs(sync = false)

        InputHub.screenOff.set(true)

        val maxIterations = 10

        var i = 0

        // Starts true and is never rechecked once false, so a single failed check settles the
        // final branch and runs the recovery steps only once.
        var isAlive = true

        // poll up to maxIterations times, 500 ms apart
        while (i < maxIterations) {

            if (isAlive) {
                isAlive = isServiceAlive()

                if (!isAlive) {
                    Logger2.log("Service was killed during screen off", null)

                    if (!InputHub.screenTimerEnabled.get()) {
                        InputServer.resetScreenTimer()
                    }

                    InputServer.restoreAccessibility()
                }
            }

            // Runs every round, even after the service was seen dead, so an uninstall ends the
            // watchdog early without starting either task.
            if (isAppUninstalled()) {
                InputServer.shutdown(bySignal = false)

                return
            }

            delay(500)

            i++
        }

        if (isAlive) {
            InputServer.startDelayedTask(
                InputHub.displayId,
                10,
                10000L,
                30000L
            )
        } else {
            InputServer.startDefaultTask(
                InputHub.displayId,
                14
            )
        }
    }
}
