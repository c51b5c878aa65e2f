package app.background

import android.content.Intent
import android.view.KeyEvent
import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.delay

class SendKeyTask(
    private val service: AdbLibService,
    private val keyCode: Int,
    private val deviceId: Int?
) {
    suspend fun run() {
        // While a key is being captured, report it instead of injecting it
        if (service.keyInjector().isRecordingKey || service.keyInjector().isCapturingKey) {
            val intent = Intent("dev.talbera.meldalin.KEY_RECEIVED").apply {
                setPackage("dev.talbera.meldalin")
                putExtra("key", keyCode)
            }
            service.sendBroadcast(intent)
            return
        }

        // With a device id, one event is built from the id and key code; without it, a down and an
        // up are injected separately.
        if (deviceId != null) {
            service.keyInjector().injectKey(KeyEvent(deviceId, keyCode), "")
        } else {
            service.keyInjector().injectKey(KeyEvent(KeyEvent.ACTION_DOWN, keyCode), "")
            // The 100 ms gap between down and up makes the injected pair read as a single short
            // press.
            delay(100L)
            service.keyInjector().injectKey(KeyEvent(KeyEvent.ACTION_UP, keyCode), "")
        }
    }
}
