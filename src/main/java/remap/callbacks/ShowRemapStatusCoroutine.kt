/*
 * Builds a "label: value" status text from the remap's option, then on the main thread puts it on
 * the fragment's action button and makes the button visible and clickable.
 */
package remap.callbacks

import android.view.View
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.remap.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showRemapStatusCoroutine(fragment: RemapFragment) {
    fun getString(id: Int) = fragment.getString(id)

    // Options 1 and 2 show the first remap label, or a none-selected text when the trigger keys
    // data is null or empty; any other value uses the remap name.
    val option = when (fragment.entity.getRemapOption()) {
        1 -> "%s: %s".format(
            getString(R.string.on_hold),
            if (fragment.entity.getTriggerKeysData().isNullOrEmpty()) getString(R.string.action_none_selected)
            else fragment.firstRemapLabel()
        )

        2 -> "%s: %s".format(
            getString(R.string.on_double_press),
            if (fragment.entity.getTriggerKeysData().isNullOrEmpty()) getString(R.string.action_none_selected)
            else fragment.firstRemapLabel()
        )

        else -> "%s: %s".format(
            fragment.resources.getString(R.string.on_single_press),
            fragment.remapName()
        )
    }

    withContext(Dispatchers.Main) {
        fragment.remapActionButton?.apply {
            text = option
            isClickable = true
            visibility = View.VISIBLE
        }
    }
}
