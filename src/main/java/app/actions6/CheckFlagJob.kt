/*
 * Swaps in the stored menu matching the fragment's uid, or else keeps the current menu and gives
 * it that uid.
 */
package app.actions6

class CheckFlagJob(private val fragment: MenuActionDialogFragment) {
    suspend fun run() {
        if (!fragment.hasUid) return
        val repo = fragment.viewModel.repository
        val uid = fragment.uid!!
        val fromDb = repo.findMenuByName(uid) as app.data.MenuEntity?
        if (fromDb != null) fragment.menu = fromDb else fragment.menu.uid = uid
    }
}
