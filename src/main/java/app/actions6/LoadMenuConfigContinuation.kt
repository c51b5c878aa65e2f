/*
 * Replaces the fragment's menu with the repository entry found for its uid. It returns early when
 * there is no uid, and keeps the current menu when the lookup yields null.
 */
package app.actions6

import dev.talbera.meldalin.fragments.menu.MenuConfigFragment

class LoadMenuConfigContinuation(private val fragment: MenuConfigFragment) {
    suspend operator fun invoke() {
        if (!fragment.hasUid) {
            return
        }
        val viewModel = fragment.viewModel
        val uid = fragment.uid
        val loadedMenu = viewModel.repository.findMenuByName(uid) as app.data.MenuEntity?
        if (loadedMenu != null) {
            fragment.menu = loadedMenu
        }
    }
}
