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
    val source = group.e.value as SharedPreferences
    val editor = source.edit()
    val keys = group.f
    // Null keys means every preference is removed, not none.
    if (keys == null) {
        editor.clear()
    } else {
        for (k in keys) {
            editor.remove(k)
        }
    }
    // commit is synchronous; a false result aborts before files are removed or keys cleared.
    if (!editor.commit()) {
        throw IOException("Unable to delete migrated keys from SharedPreferences.")
    }
    // Storage cleanup runs only once the preferences hold nothing and both c and d are set.
    if ((group.e.value as SharedPreferences).getAll().isEmpty()) {
        val ctx = group.c
        if (ctx != null) {
            val directory = group.d
            if (directory != null) {
                d0.a_2.a(ctx, directory)
            }
        }
    }
    // Keys are cleared only after a successful commit.
    keys?.clear()
    return Unit
}
