/*
 * Publishes the fragment's menu as a channel and stores the entity QuickActionUtils returns back
 * on the fragment. It then passes that returned entity, not the original, to the view model's
 * updateChannel.
 */
package app.actions6

import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import dev.talbera.meldalin.util.QuickActionUtils

class ResolveIconContinuation(private val fragment: MenuConfigFragment) {
    suspend operator fun invoke() {
        val context = fragment.requireContext()
        val menu = fragment.menu
        fragment.menu = QuickActionUtils.publishChannel(context, menu)
        val viewModel = fragment.viewModel
        val menu2 = fragment.menu
        viewModel.updateChannel(menu2)
    }
}
