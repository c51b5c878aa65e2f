/*
 * Exports one trigger as a backup for a device. The stored entity, the backup entries its actions
 * need and any cached icon file are gathered into a root map and a set of cache file names, and
 * these are passed to exportBackup. The result is handed to runTriggerBlock on the main thread; it
 * is false when no entity exists.
 */
package app.dialogs

import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.fragments.trigger.TriggerFragment
import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runTriggerActionsJob(fragment: TriggerFragment, triggerId: String, deviceId: String) {
    val context = fragment.requireContext()
    val dao = AppDatabase.getInstance(context).intentDao
    val entity = dao.observeByUid(triggerId)
    var success = false
    if (entity != null) {
        val root = HashMap<String, Any>()
        root["trigger_actions"] = QuickActionUtils.buildTriggerActionsEntry(arrayListOf(entity))
        val zipCache = LinkedHashSet<String>()
        QuickActionUtils.collectBackupEntries(context, entity.actions, root, setOf(triggerId), zipCache)
        if (entity.icon.startsWith("cachefile://")) {
            zipCache.add(entity.icon)
        }
        success = QuickActionUtils.exportBackup(context, root, deviceId, zipCache)
    }

    withContext(Dispatchers.Main) {
        runTriggerBlock(fragment, success)
    }
}
