package app.actions6

import android.content.Context
import app.logging.AppLogger as TaggedHolder
import dev.talbera.meldalin.util.QuickActionUtils

class RefreshActionsJob(
        private val type: Int,
        private val fragment: MenuActionDialogFragment,
        private val actions: ArrayList<*>,
        private val context: Context?
) : suspend () -> Unit {
    /** The icon chooser's result (tcp/ActionListener) builds it in this order; the continuation is unused. */
    constructor(fragment: MenuActionDialogFragment, actions: ArrayList<*>, context: Context?, completion: kotlin.coroutines.Continuation<*>?, type: Int) :
            this(type, fragment, actions, context)

    /** Run as the block MenuActionDialogFragment.runAsync takes (MenuInputListener hands it over). */
    override suspend fun invoke() = run()

    suspend fun run() {
        fragment.menu = fragment.viewModel.updateChannelList(fragment.menu, actions)
        // Publishing needs a Context; with none, the menu from updateChannelList is saved without
        // being republished.
        if (context != null) fragment.menu =
                QuickActionUtils.publishChannel(context, fragment.menu)
        val channelId: Long? = fragment.menu.channelId
        timber.log.Timber.v(channelId.toString())
        // Saves whatever menu results, including its channelId, whether or not publishing ran.
        fragment.viewModel.updateChannel(fragment.menu)
    }
}
