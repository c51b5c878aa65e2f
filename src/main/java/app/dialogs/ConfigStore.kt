/*
 * Keeps the trigger DAO for the lifetime of the view model and offers suspend helpers that append
 * actions to a stored trigger, schedule a trigger's alarms and write an entity back. insertActions
 * reads the trigger by uid, stores the action under the next integer key of its action map, and
 * saves the result through upsertTrigger. An if-block action is followed by an optional else
 * marker and an end marker that share its block id. When no row exists for the uid, a new one is
 * created only if the uid is one of three fixed trigger keys.
 */
package app.dialogs

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.h0_2
import app.data.TriggerActionsEntity
import app.config.BlockMarkerConfig
import app.config.ConditionGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.meldalin.data.db.AppDatabase
import app.model.Action
import java.util.LinkedHashMap

/** ViewModel exposing the trigger DAO plus high-level save helpers. */
class ConfigStore(application: Application) : AndroidViewModel(application) {

    val triggerDao = AppDatabase.getInstance(application).intentDao

    init {
        triggerDao.observeAll()
        val allTriggers = triggerDao.observeAll()
        h0_2.a(allTriggers)
    }

    suspend fun insertActions(uid: String, action: Action) {
        val triggerKeys: List<String?> = arrayListOf(
            "trigger_actions_power_on", "trigger_actions_screen_on", "trigger_actions_screen_off"
        )
        val existing = triggerDao.findById(uid)
        if (existing != null) {
            val actions = existing.actions
            if (action.actionKey == "if_block") {
                var configMap: ConditionGroup? = null
                val configStr = action.logicConfig
                if (configStr != null && configStr.isNotEmpty()) {
                    try {
                        configMap = Gson().fromJson(configStr, TypeToken.get(ConditionGroup::class.java))
                    } catch (e: Exception) {
                        // leave null when the persisted config cannot be parsed
                    }
                }
                // If the config is missing, cannot be parsed or has no block id, the if block is
                // not added, but the entity is still saved below.
                val endBlockId = configMap?.blockId
                if (endBlockId != null) {
                    // The include_else request travels in customTitle and is cleared before the
                    // action is stored.
                    val addElse = action.customTitle == "include_else"
                    action.customTitle = ""

                    // Example: with three stored actions the if block goes to key 4; with
                    // include_else the else marker takes key 5 and the end marker key 6, otherwise
                    // the end marker takes key 5.
                    val count = actions.size
                    actions[count + 1] = action
                    var index = count + 2
                    if (addElse) {
                        val elseAction = Action(9000, "else_block", "")
                        elseAction.logicConfig = Gson().toJson(BlockMarkerConfig(endBlockId))
                        actions[index] = elseAction
                        index = count + 3
                    }
                    val endAction = Action(9000, "end_if_block", "")
                    endAction.logicConfig = Gson().toJson(BlockMarkerConfig(endBlockId))
                    actions[index] = endAction
                }
            } else {
                actions[actions.size + 1] = action
            }
            existing.setActions(actions)
            upsertTrigger(existing)
        } else if (triggerKeys.contains(uid)) {
            val linkedHashMap = LinkedHashMap<Int, Action>()
            // A new row starts its action map at key 1, which matches the one-based keys used when
            // appending above.
            linkedHashMap[1] = action
            val entity = TriggerActionsEntity(linkedHashMap, uid, 59)
            triggerDao.insert(entity)
        }
    }

    suspend fun applyTrigger(uid: String) {
        val entity = triggerDao.findById(uid)
        entity?.scheduleAlarms(getApplication<Application>())
        triggerDao.findById(uid)
    }

    suspend fun upsertTrigger(entity: TriggerActionsEntity) {
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { triggerDao.insertAll(arrayOf(entity), it) }
    }
}
