/*
 * Returns the action's icon from a new ActionUiHelper on the adapter's context, or null.
 */
package app.adapters

import android.graphics.drawable.Drawable
import app.model.Action as ActionModel
import dev.talbera.meldalin.util.ActionUiHelper

suspend fun loadDrawable(menu: ActionModelAdapter, action: ActionModel): Drawable? {
    return ActionUiHelper(menu.context).getActionIcon(action)
}
