package app.actions6

import android.content.Context
import app.logging.AppLogger as TaggedHolder
import dev.talbera.meldalin.util.QuickActionUtils

class LoadSettingsJob(
        private val kind: Int,
        private val payload: Any?,
        private val fragment: MenuActionDialogFragment
) : suspend () -> Unit {
    /** The icon chooser's result (tcp/ActionListener) builds it in this order; the continuation is unused. */
    constructor(context: Context?, fragment: MenuActionDialogFragment, completion: kotlin.coroutines.Continuation<*>?, kind: Int) :
            this(kind, context, fragment)

    /** Run as the block MenuActionDialogFragment.runAsync takes (MenuInputListener hands it over). */
    override suspend fun invoke() = run()

    suspend fun run() {
        // Kinds 0 and 1 carry a Context, every other kind an action list.
        if (kind != 0 && kind != 1) {
            fragment.menu = fragment.viewModel.updateChannelList(fragment.menu, payload as ArrayList<Any>)
            // requireContext throws if the fragment is not attached, so this branch needs a live
            // fragment.
            fragment.menu = QuickActionUtils
                    .publishChannel(fragment.requireContext(), fragment.menu)
        } else {
            // A null Context skips publishing and only saves the current menu.
            val ctx = payload as Context?
            if (ctx != null) fragment.menu = QuickActionUtils
                    .publishChannel(ctx, fragment.menu)
        }
        val channelId: Long? = fragment.menu.channelId
        timber.log.Timber.v(channelId.toString())
        fragment.viewModel.updateChannel(fragment.menu)
    }
}
