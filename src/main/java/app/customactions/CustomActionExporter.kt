/*
 * Looks up one stored custom action by its type string and key, turns it into a backup section,
 * and writes that section with any locally cached icon through a single export call. Control runs
 * in a fixed order: a database query, an entry builder, collection of the icon path, the export,
 * and then a switch to the main dispatcher to report the outcome. The branches share jsonMap,
 * iconPathSet and result, and only one branch runs per call, so the map holds at most one section.
 */
package app.customactions

import app.entity.ShortcutEntity
import app.model.ActionItem
import app.model.PreferenceEntry
import app.util.AppUtils
import dev.talbera.meldalin.CacheClearAction
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment
import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body that looks up a custom action by its type and key and
 * exports it through [QuickActionUtils.exportBackup], together with any
 * "cachefile://" path the entry references. The result is then handed to
 * [RefreshShortcutsCoroutine] on the main thread.
 */
class CustomActionExporter(
    private val fragment: CustomActionsListFragment,
    private val request: ActionItem,
    private val listTag: String
) {
    /**
     * The database lookups and the export run on whatever dispatcher calls this method; only the
     * last step moves to Main.
     */
    suspend fun export() {
        // requireContext throws IllegalStateException if the fragment is no longer attached, so
        // the fragment must still be attached when export starts.
        val context = fragment.requireContext()
        val uid = request.key
        val actionType = request.type
        val jsonMap = HashMap<String, ArrayList<PreferenceEntry>>()
        // Stays false when the type matches no branch or the lookup returns null; in that case
        // exportBackup is never called, but the refresh step still runs with false.
        var result = false
        val dbInstance = AppDatabase.getInstance(context)

        // A LinkedHashSet keeps insertion order and drops duplicates; with one entity per call it
        // holds zero or one path.
        val iconPathSet = LinkedHashSet<String>()

        // The type must match one of these strings exactly; there is no else branch, so an unknown
        // type goes straight to the refresh step with result false.
        when (actionType) {
            "bt_device_action" -> {
                val btEntity = dbInstance.dorroVelDao().findDorroVel(uid)
                if (btEntity != null) {
                    // The builder gets a one-element list, so the section written under the key
                    // below contains only this entity.
                    val entryArray = QuickActionUtils.buildBtDeviceActionsEntry(arrayListOf(btEntity))
                    jsonMap["bt_device_actions"] = entryArray
                    if (btEntity.icon.startsWith("cachefile://")) {
                        iconPathSet.add(btEntity.icon)
                    }
                    // The export's boolean return becomes the result reported on the main thread.
                    result = QuickActionUtils.exportBackup(context, jsonMap, listTag, iconPathSet)
                }
            }
            "tcp_command" -> {
                val tcpEntity = dbInstance.tcpCommandDao().findCommand(uid)
                if (tcpEntity != null) {
                    val entryArray = QuickActionUtils.buildTcpCommandsEntry(arrayListOf(tcpEntity))
                    jsonMap["tcp_commands"] = entryArray
                    if (tcpEntity.icon.startsWith("cachefile://")) {
                        iconPathSet.add(tcpEntity.icon)
                    }
                    result = QuickActionUtils.exportBackup(context, jsonMap, listTag, iconPathSet)
                }
            }
            "intent" -> {
                val intentEntity = dbInstance.intentDao().findIntentByUid(uid)
                if (intentEntity != null) {
                    val entryArray = QuickActionUtils.buildIntentsEntry(arrayListOf(intentEntity))
                    jsonMap["intents"] = entryArray
                    if (intentEntity.icon.startsWith("cachefile://")) {
                        iconPathSet.add(intentEntity.icon)
                    }
                    result = QuickActionUtils.exportBackup(context, jsonMap, listTag, iconPathSet)
                }
            }
            "tap_screen" -> {
                // For this type the key is matched by name rather than by uid, so the ActionItem
                // key must hold the tap-screen entry's name.
                val tapScreenEntity = dbInstance.tapScreenDao().findByName(uid)
                if (tapScreenEntity != null) {
                    val entryArray = QuickActionUtils.buildTapScreenEntry(arrayListOf(tapScreenEntity))
                    jsonMap["tap_screen"] = entryArray
                    if (tapScreenEntity.icon.startsWith("cachefile://")) {
                        iconPathSet.add(tapScreenEntity.icon)
                    }
                    result = QuickActionUtils.exportBackup(context, jsonMap, listTag, iconPathSet)
                }
            }
            "input_event" -> {
                val inputEventEntity = dbInstance.inputEventDao().findByUid(uid)
                if (inputEventEntity != null) {
                    val entryArray = QuickActionUtils.buildInputEventsEntry(arrayListOf(inputEventEntity))
                    jsonMap["input_events"] = entryArray
                    if (inputEventEntity.icon.startsWith("cachefile://")) {
                        iconPathSet.add(inputEventEntity.icon)
                    }
                    result = QuickActionUtils.exportBackup(context, jsonMap, listTag, iconPathSet)
                }
            }
            "shortcut_new" -> {
                val shortcutDao = dbInstance.shortcutDao()
                // The built-in DAO finder is not used for this type; the lookup runs through
                // AppUtils.withTransaction with this action, built from the key and 22.
                val clearAction = CacheClearAction(uid, 22)
                // The value from withTransaction is cast to ShortcutEntity?, so null passes
                // through and skips the branch, while a value of any other type would throw
                // ClassCastException.
                val shortcutEntity = AppUtils.withTransaction(shortcutDao.database as AppDatabase_Impl, true, false, clearAction) as ShortcutEntity?
                if (shortcutEntity != null) {
                    val entryArray = QuickActionUtils.buildShortcutsEntry(arrayListOf(shortcutEntity))
                    jsonMap["shortcuts"] = entryArray
                    if (shortcutEntity.icon.startsWith("cachefile://")) {
                        iconPathSet.add(shortcutEntity.icon)
                    }
                    // Same export path as the other branches, with the section stored under
                    // "shortcuts".
                    result = QuickActionUtils.exportBackup(context, jsonMap, listTag, iconPathSet)
                }
            }
            "request" -> {
                val requestEntity = dbInstance.requestDao().getRequestByUid(uid)
                if (requestEntity != null) {
                    val entryArray = QuickActionUtils.buildRequestsEntry(arrayListOf(requestEntity))
                    jsonMap["requests"] = entryArray
                    if (requestEntity.icon.startsWith("cachefile://")) {
                        iconPathSet.add(requestEntity.icon)
                    }
                    result = QuickActionUtils.exportBackup(context, jsonMap, listTag, iconPathSet)
                }
            }
            "web_widget" -> {
                val webWidgetEntity = dbInstance.webWidgetDao().getByKey(uid)
                if (webWidgetEntity != null) {
                    val entryArray = QuickActionUtils.buildWebWidgetsEntry(arrayListOf(webWidgetEntity))
                    jsonMap["web_widgets"] = entryArray
                    if (webWidgetEntity.icon.startsWith("cachefile://")) {
                        iconPathSet.add(webWidgetEntity.icon)
                    }
                    result = QuickActionUtils.exportBackup(context, jsonMap, listTag, iconPathSet)
                }
            }
            "adb_command" -> {
                val adbCommandEntity = dbInstance.adbCommandDao().findCommandByUid(uid)
                if (adbCommandEntity != null) {
                    val entryArray = QuickActionUtils.buildAdbCommandsEntry(arrayListOf(adbCommandEntity))
                    jsonMap["adb_commands"] = entryArray
                    if (adbCommandEntity.icon.startsWith("cachefile://")) {
                        iconPathSet.add(adbCommandEntity.icon)
                    }
                    result = QuickActionUtils.exportBackup(context, jsonMap, listTag, iconPathSet)
                }
            }
        }

        // withContext suspends until the main-thread block finishes, so export returns only after
        // RefreshShortcutsCoroutine has run with the fragment and the result.
        withContext(
            Dispatchers.Main,
            RefreshShortcutsCoroutine(fragment, result, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
