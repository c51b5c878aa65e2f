package app.background

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import dev.talbera.meldalin.services.AdbLibService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class SendCodesTask(private val service: AdbLibService) {

    suspend fun run() {
        // The probe runs on the IO dispatcher; awaiting it keeps this suspend call sequential, so
        // the broadcast only goes out once both codes are known.
        val (code1, code2) = service.lifecycleScope.async(Dispatchers.IO) {
            (TouchDeviceProbe(service, null) as suspend CoroutineScope.() -> Pair<String, String>).invoke(this)
        }.await()

        // The broadcast is limited to the app's own package, so other apps do not receive the
        // codes.
        service.sendBroadcast(Intent("dev.talbera.meldalin.ACTION_SEND_CODES").apply {
            setPackage("dev.talbera.meldalin")
            putExtra("CODE1", code1)
            putExtra("CODE2", code2)
        })
    }
}
