/*
 * Replaces the fragment's menu with the stored menu found by its uid, or tags the current menu
 * with that uid.
 */
package app.actions6

class ReloadOnFlagJob(private val fragment: MenuActionDialogFragment) {
    suspend fun run() {
        if (!fragment.hasUid) return
        val uid = fragment.uid!!
        val fromDb = fragment.viewModel.repository.findMenuByName(uid) as app.data.MenuEntity?
        if (fromDb != null) fragment.menu = fromDb else fragment.menu.uid = uid
    }
}
