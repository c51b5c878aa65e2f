/*
 * Applies an action list to the fragment's menu, publishes it, logs its channel id and stores it
 * through the view model.
 */
package app.actions6

import android.content.Context
import app.debug.TaggedHolder
import dev.talbera.meldalin.util.QuickActionUtils

class ApplyConfigJob(
        private val fragment: MenuActionDialogFragment,
        private val actions: ArrayList<Any>,
        private val context: Context
) {
    suspend fun run() {
        fragment.menu = fragment.viewModel.updateChannelList(fragment.menu, actions)
        // Publishing takes the menu already updated with the actions.
        fragment.menu = QuickActionUtils
                .publishChannel(context, fragment.menu)
        val channelId: Long? = fragment.menu.channelId
        timber.log.Timber.v(channelId.toString())
        fragment.viewModel.updateChannel(fragment.menu)
    }
}
