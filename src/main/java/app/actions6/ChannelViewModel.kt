/*
 * Edits the action maps of stored menus. Actions are added to a named menu by key slot, or a whole
 * list is turned into a numbered map. Changes are handed to the repository through updateChannel.
 * For a menu marked for channel use, actions placed automatically are first wrapped by
 * QuickActionUtils.addChannelProgram with the menu's channel id and aspect ratio.
 */
package app.actions6

import android.app.Application
import android.view.KeyEvent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import actiondb.MenuActionController
import app.model.Action
import app.data.MenuEntity
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.util.QuickActionUtils
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class ChannelViewModel(application: Application) : AndroidViewModel(application) {
    val repository: MenuActionController

    init {
        repository = AppDatabase.getDatabase(application).menuActionController()
        repository.observeMenus()
        repository.observeMenus().asLiveData()
    }

    /**
     * Returns without change when no menu has this name, or when an "empty" or "do_nothing" action
     * targets a menu whose type is not 0.
     */
    suspend fun assignSlot(name: String, action: Action, slot: Int) {
        val menu = repository.findMenuByName(name) as MenuEntity?
        if ((action.kind == "empty" || action.kind == "do_nothing") && menu != null && menu.type != 0) return

        if (menu == null) return

        // With slot 0 an empty map gets the action under key 1 and a non-empty map gets it in the
        // else branch; a nonzero slot skips both and is placed only by the when below.
        if (menu.actions.isEmpty() || slot != 0) {
            if (menu.actions.isEmpty() && slot == 0) {
                menu.actions.put(1, action)
                if (menu.useAsChannel) {
                    menu.actions.put(
                        1, QuickActionUtils.addChannelProgram(
                            getApplication(),
                            menu.channelId, action, 1, menu.channelAspectRatio
                        )
                    )
                }
            }
        } else {
            // Without an explicit slot the action goes after the highest used key.
            val newSlot = Collections.max(menu.actions.keys).toInt() + 1
            // For example, keys {1, 2, 5} give slot 6; with channel use on, the plain action is
            // overwritten at that key by its channel-program form.
            menu.actions.put(newSlot, action)
            if (menu.useAsChannel) {
                menu.actions.put(
                    newSlot, QuickActionUtils.addChannelProgram(
                        getApplication(),
                        menu.channelId, action, newSlot, menu.channelAspectRatio
                    )
                )
            }
        }
        when (slot) {
            0 -> {}
            // Center and Enter share one binding: any Enter entry is removed and the action is
            // stored under the DPAD_CENTER key code. Explicit slots are never wrapped as channel
            // programs.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                menu.actions.remove(KeyEvent.KEYCODE_ENTER)
                menu.actions.put(KeyEvent.KEYCODE_DPAD_CENTER, action)
            }

            else -> menu.actions.put(slot, action)
        }
        updateChannel(menu)
    }

    /**
     * Numbers the list from 1, so [a, b] becomes {1=a, 2=b} and replaces the entity's actions. A
     * null list or a null element throws NullPointerException.
     */
    suspend fun updateChannelList(menuEntity: MenuEntity, actions: ArrayList<*>?): MenuEntity {
        val actionMap: MutableMap<Int?, Any?> = HashMap<Int?, Any?>()
        for (i in actions!!.indices) {
            val key = i + 1
            val action = actions.get(i)!!
            actionMap.put(key, action)
        }
        menuEntity.setActions(actionMap)
        repository.deleteMenu(menuEntity)
        return menuEntity
    }

    fun updateChannel(menuEntity: MenuEntity?) {
        repository.deleteMenu(menuEntity)
    }
}
