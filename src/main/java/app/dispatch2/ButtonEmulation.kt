package app.dispatch2

import android.view.KeyEvent
import app.model.ActionConfig
import dev.talbera.meldalin.util.ErrorLogWriter
import dev.talbera.meldalin.util.PeriodicSettingsApplier
import dev.talbera.meldalin.util.adjustVolume
import dev.talbera.meldalin.util.PingRetryTask
import dev.talbera.meldalin.util.pollingCoroutine
import dev.talbera.meldalin.util.repeatKeyJob
import dev.talbera.meldalin.util.sendKey
import dev.talbera.meldalin.util.serverPing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Button emulation, a remap of type 2 (KeyHandler.sendAction state 2): the key's press starts what
 * the emulation screen (ConfigButtonEmuFragment) saved as the remap's action, its release ends it.
 * Mode (flags) 1 sends text commands to label:category (ErrorLogWriter, pollingCoroutine), mode 2
 * requests URLs (serverPing, PingRetryTask): shortcut on the press, iconPath on the release, and
 * with repeat (sortIndex 1) packageLabel every pressDelay ms from releaseDelay ms on while held.
 * Mode 0 is a key (key code repeatCount, through ShortcutUtils.pressKey): the press sends its down
 * and the release its up; with repeat the down is sent again every pressDelay ms from releaseDelay
 * ms on (repeatKeyJob), otherwise it is held (sendKey). Mode 3 (the screen's "mouse" mode, whose
 * saver stores what PeriodicSettingsApplier reads: enabled up or down, retryCount the audio stream,
 * minVersion and maxVersion steps) steps the stream's volume by minVersion on the press, then by
 * maxVersion every pressDelay ms from releaseDelay ms on while held (the saver always sets repeat).
 */
object ButtonEmulation {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val held = HashMap<Int, Job>()

    @JvmStatic
    fun onKey(config: ActionConfig, keyAction: Int) {
        val action = config.clickAction ?: return
        synchronized(held) {
            held.remove(config.keyCode)?.cancel()
            if (keyAction != KeyEvent.ACTION_DOWN) return
            val repeat = action.sortIndex == 1
            // Undispatched: the press is sent before this returns, so a quick release never overtakes it.
            held[config.keyCode] = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                when (action.flags) {
                    0 -> KeyHandler.instance?.let { keys ->
                        if (repeat) repeatKeyJob(keys.context, keys.settings(), action.repeatCount, action.releaseDelay, action.pressDelay)
                        else sendKey(keys.context, keys.settings(), action.repeatCount)
                    }
                    1 -> if (repeat) action.pollingCoroutine(action.releaseDelay, action.pressDelay) else ErrorLogWriter(action).write()
                    2 -> if (repeat) PingRetryTask(action, action.releaseDelay, action.pressDelay).run(this) else serverPing(action)
                    3 -> KeyHandler.instance?.let { keys ->
                        adjustVolume(keys.context, action.enabled, action.minVersion, action.retryCount, true)
                        PeriodicSettingsApplier(action.releaseDelay, keys.context, action, config.keyCode.toString(), action.pressDelay).run(this)
                    }
                }
            }
        }
    }
}
