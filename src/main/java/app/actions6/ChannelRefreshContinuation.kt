/*
 * Once the fragment's channel is ready, reloads its menu by name, keeping the current menu if none
 * is found.
 */
package app.actions6

import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment

internal suspend fun refreshMenuState(
    fragment: MenuOptionsFragment,
) {
    if (!fragment.channelReady) return
    val refreshed = fragment.viewModel.repository.findMenuByName(fragment.menuName)
    if (refreshed != null) {
        fragment.menu = refreshed
    }
}
