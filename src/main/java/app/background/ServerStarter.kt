package app.background

import app.actions3.ActionHelper
import android.os.Build
import dev.talbera.meldalin.services.AdbLibService
import dev.talbera.meldalin.util.TvActionUtils
import features.requests.config.HttpHolder
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.logging.AppLogger
import timber.log.Timber

/**
 * Starts the helper server process over ADB and restarts it after a pause
 * whenever it stops, for as long as the scope is active and the service
 * has not been told to stop.
 */
class ServerStarter(
  private val service: AdbLibService,
  private val useAdb: Boolean,
  private val delayMs: Long,
) {

  suspend fun run(scope: CoroutineScope) {
    // Ask a server left over from a previous run to exit.
    if (useAdb && HttpHolder.isEnabled()) {
      service.isServerRunning = false
      ActionHelper.sendHttpRequest("http://localhost:15000/exit?adb=false")
      delay(500)
    }

    try {
      service.serverStream?.close()
    } catch (ex: Throwable) {
      // Closing an already-dead stream may throw; ignore it.
    }
    service.serverStream = null
    delay(delayMs)

    while (!service.stopRequested &&
      scope.isActive &&
      service.settings().enabled
    ) {
      try {
        if (service.connectAdb()) {
          if (HttpHolder.isEnabled()) {
            // A server is already running: ask it to send its binder.
            ActionHelper.sendHttpRequest("http://localhost:15000/task?sendBinder=1000")
            Timber.tag("AdbLibService")
            AppLogger.debug()
            service.launchJob?.cancel()
            return
          }
          // `replace(".debug", "")` leaves this constant unchanged, so the server class is always
          // looked up under the release package name.
          val serverPackage = "dev.talbera.meldalin".replace(".debug", "")
          val packageResourcePath = service.packageResourcePath
          val appProcessDir = packageResourcePath.let {
            // With no slash in the path, `substringAfterLast` returns the whole path instead of an
            // empty string.
            it.substringAfterLast("/", it)
          }
          var libPreloadCmd = ""
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var ldPreload = " LD_PRELOAD=/system/"
            // A device ABI ending in "64" (for example arm64-v8a) selects /system/lib64, any other
            // selects /system/lib.
            ldPreload += if (service.deviceAbi.endsWith("64"))
              "lib64" else "lib"
            ldPreload += "/libdl_android.so"
            // On Android P itself the preload names libdl.so rather than libdl_android.so.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
              ldPreload =
                ldPreload.replace("libdl_android.so", "libdl.so")
            }
            // Modes 2..5 pass the variable through `nohup env`; the others export it.
            if (service.settings().mode !in 2..5) {
              ldPreload = " export$ldPreload;"
            }
            libPreloadCmd = ldPreload
          }
          val monitorFpsPrefix = if (
            TvActionUtils.hasOutputModeSupport(service.applicationContext)
            && service.settings().monitorFps
          ) {
            "monitorFps=1"
          } else {
            "monitorFps=0"
          }
          // Modes 3 to 5 add fixed volumeFix, setService and onScreenWake flags after the fps
          // flag, while every other mode sends only the fps flag.
          val serverArgs = when (service.settings().mode) {
            3 -> "\"$monitorFpsPrefix&volumeFix=1&setService=-1&onScreenWake=0\""
            4 -> "\"$monitorFpsPrefix&volumeFix=0&setService=1&onScreenWake=1\""
            5 -> "\"$monitorFpsPrefix&volumeFix=1&setService=1&onScreenWake=1\""
            else -> "\"$monitorFpsPrefix\""
          }
          val mode = service.settings().mode
          // Modes 2 to 5 launch through `nohup env` so the server outlives the ADB shell, and the
          // preload is passed as an env assignment rather than exported.
          val shellCmd = if (mode != 2 && mode != 3 && mode != 4 && mode != 5) {
            "export CLASSPATH=$packageResourcePath;$libPreloadCmd app_process $appProcessDir " +
              "$serverPackage.server.Server $serverArgs >/dev/null 2>&1"
          } else {
            "nohup env CLASSPATH=$packageResourcePath$libPreloadCmd app_process $appProcessDir " +
              "$serverPackage.server.Server $serverArgs >/dev/null 2>&1"
          }

          Timber.tag("AdbLibService")
          AppLogger.debug()
          val stream = service.openStream(shellCmd)
          service.serverStream = stream
          // The stream is stored before this null check, so the finally block sees and clears
          // whatever was opened.
          if (stream == null) {
            throw IOException("Failed to open server stream. ADB connection might be down.")
          }

          // Blocks until the server exits or the stream breaks, then closes the stream.
          stream.use { runCatching { it.read() } }

          // Reaching this line means the server went away, so it is reported as a failure and goes
          // through the same cleanup and retry path.
          throw IOException("Server connection closed")
        } else {
          // ADB is not connected, so this waits 5 seconds before the loop checks again.
          delay(5000)
        }
      } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops instead of being logged and retried as a
        // server failure.
        if (e is CancellationException) {
          throw e
        }
        Timber.tag("AdbLibService")
        val reason = e.message ?: e.cause?.message ?: e.toString()
        AppLogger.debug()
        service.serverConnected.value = false
      } finally {
        try {
          service.serverStream?.close()
        } catch (ex: Throwable) {
          // Closing an already-dead stream may throw; ignore it.
        }
        service.serverStream = null
        // The retry pause runs only while the scope is active and no stop was requested, otherwise
        // the method returns without looping again.
        if (scope.isActive && !service.stopRequested) {
          Timber.tag("AdbLibService")
          AppLogger.warn()
          delay(5000)
        } else {
          Timber.tag("AdbLibService")
          AppLogger.debug()
          return
        }
      }
    }

    Timber.tag("AdbLibService")
    AppLogger.debug()
  }
}
