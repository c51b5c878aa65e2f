package app.bluetooth.trigger

import android.bluetooth.BluetoothDevice
import dev.talbera.meldalin.App
import dev.talbera.meldalin.util.TvActionUtils
import app.surface.DrawableUtils

// Runs the macros of every action that has a constraint of this trigger type matching the device address.
private suspend fun connectedDeviceTrigger(
    trigger: String,
    device: BluetoothDevice?
) {
    val app = App.instance ?: return
    val actionDao = app.getComponent()?.repository ?: return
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
            TvActionUtils.runMacros(DrawableUtils.get(), triggerAction.uid, null)
    }
}
