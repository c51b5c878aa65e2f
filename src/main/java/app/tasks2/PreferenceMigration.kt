package app.tasks2

import android.content.SharedPreferences
import androidx.datastore.migrations.SharedPreferencesMigration
import app.hid.InputDeviceRegistry
import app.server.InputServer
import java.io.IOException

// mode selects which of the merged bodies runs
private suspend fun PreferenceMigration(mode: Int, value: Int, payload: Any?): Any? {
    if (mode == 0) {
        synchronized(InputDeviceRegistry) {
            InputDeviceRegistry.stateByte = value and 0xFF
            InputServer.sendTouchData(payload as IntArray)
        }
        return Unit
    }
    // Any mode other than 0 or 1 treats payload as a FlowBody and returns its result.
    if (mode != 1) {
        return (payload as FlowBody).invoke()
    }

    val group = payload as SharedPreferencesMigration<*>
    // SharedPreferencesMigration.cleanUp removes the migrated keys (or all of them), commits, and
    // deletes the emptied preferences file.
    group.cleanUp()
    return Unit
}
