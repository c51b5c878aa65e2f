package dev.talbera.meldalin

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.bluetooth.trigger.connectedDeviceTrigger
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The power-on and screen triggers and the alarms after boot. BOOT_COMPLETED (a manifest receiver)
 * sets every macro's alarms again (RescheduleAllAlarmsCoroutine; the alarm manager forgets them at
 * shutdown), then runs the power-on trigger (BootTriggerCoroutine, "trigger_actions_power_on").
 * SCREEN_ON and SCREEN_OFF, which the system delivers only to receivers registered at run time,
 * reach it through the key service, which registers it while it runs and runs the macros; they run
 * the "trigger_actions_screen_on" and "trigger_actions_screen_off" triggers. A Bluetooth device's
 * ACL_CONNECTED or ACL_DISCONNECTED, which the key service registers it for as well, runs the macros
 * whose "constraint_bt_device_connected" or "constraint_bt_device_disconnected" constraint names the
 * device's address (connectedDeviceTrigger).
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> runAsync {
                RescheduleAllAlarmsCoroutine(app).run()
                val bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
                BootTriggerCoroutine(true, AppSettings.getInstance(app), app as App, bootTime).run()
            }
            Intent.ACTION_SCREEN_ON -> TvActionUtils.runMacros(app, "trigger_actions_screen_on", null)
            Intent.ACTION_SCREEN_OFF -> TvActionUtils.runMacros(app, "trigger_actions_screen_off", null)
            BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                @Suppress("DEPRECATION")
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                val trigger = if (intent.action == BluetoothDevice.ACTION_ACL_CONNECTED) "constraint_bt_device_connected"
                else "constraint_bt_device_disconnected"
                runAsync { connectedDeviceTrigger(trigger, device) }
            }
        }
    }

    /** Runs [work] off the main thread, keeping the broadcast alive until it ends. */
    private fun runAsync(work: suspend () -> Unit) {
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                work()
            } finally {
                pending.finish()
            }
        }
    }
}
