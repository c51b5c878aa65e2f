package app.bluetooth.trigger

import android.bluetooth.BluetoothDevice
import dev.talbera.meldalin.App
import dev.talbera.meldalin.util.TvActionUtils
import app.surface.DrawableUtils
import app.dialogs.getTriggerActions
import dev.talbera.meldalin.data.db.AppDatabase

// Runs the macros of every action that has a constraint of this trigger type matching the device address.
suspend fun connectedDeviceTrigger(
    trigger: String,
    device: BluetoothDevice?
) {
    val app = App.instance ?: return
    val actionDao = AppDatabase.getInstance(app).intentDao
    val triggers = actionDao.getTriggerActions()

    for (triggerAction in triggers) {
        // With a null device, the address is null, so only extras whose data is also null count as
        // a match.
        val matches = triggerAction.constraintList.count { constraint ->
            constraint.type == trigger && constraint.extras.count { triggerExtra ->
                triggerExtra.data == device?.address
            } > 0
        }
        // Macros run once per action, however many of its constraints match.
        if (matches > 0)
            TvActionUtils.runMacros(app, triggerAction.uid, null)
    }
}
