/*
 * Records a switch value for the action's uid in buttonsMap, then writes the whole map as JSON
 * under "panel_buttons_map_uid".
 */
package app.settings

import androidx.core.content.edit
import app.entity.ActionEntity
import dev.talbera.meldalin.fragments.preferences.MediaPanelOnButtonsFragment
import java.io.Serializable

internal suspend fun MediaPanelOnButtonsFragment.saveButtonValue(
    action: ActionEntity,
    value: Serializable
) {
    // Without a loaded map nothing is stored.
    val cache = buttonsMap ?: return
    // The value must be a Boolean, or this cast throws.
    cache[action.uid] = value as Boolean
    val serializedMap = gson?.toJson(cache, mapType)
    sharedPreferences?.edit {
        putString("panel_buttons_map_uid", serializedMap)
    }
}
