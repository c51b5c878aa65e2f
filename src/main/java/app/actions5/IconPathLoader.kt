package app.actions5

import android.widget.ImageView
import dev.talbera.meldalin.util.ActionUiHelper
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ActionItem

/**
 * Looks up the custom icon path for an action item and loads it into the image view.
 */
private suspend fun loadIconPath(fragment: AppPickerFragment, item: ActionItem, view: ImageView) {
    // The item is converted to an action model because the helper resolves paths from actions, not
    // items.
    val customIconPath = ActionUiHelper(fragment.context).getCustomIconPath(TvActionUtils.toActionModel(item))
    withContext(Dispatchers.Main) {
        LoadUrlCoroutine(fragment, customIconPath, view, null).invoke(this, null)
    }
}
