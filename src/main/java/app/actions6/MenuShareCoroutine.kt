package app.actions6

import android.content.Context
import app.data.MenuEntity
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.fragments.menu.MenuFragment
import dev.talbera.meldalin.util.QuickActionUtils
import java.util.HashMap
import java.util.LinkedHashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the perform share action.
 */
class MenuShareCoroutine(private val fragment: MenuFragment, private val menuId: String, private val fileName: String) {
    suspend operator fun invoke() {
        val ctx: Context = fragment.requireContext()
        val menuDao = AppDatabase.getDatabase(ctx).menuActionController()

        // Stays false when the menu is missing, so the fragment always receives a result.
        var exported = false
        val entity = menuDao.findMenuByName(menuId) as MenuEntity?
        if (entity != null) {
            val data = HashMap<String, ArrayList<app.model.PreferenceEntry>>()
            data["menu"] = QuickActionUtils.buildMenuEntry(arrayListOf(entity))
            // LinkedHashSet drops duplicate file references and keeps insertion order.
            val linkedFiles = LinkedHashSet<String>()
            QuickActionUtils.collectBackupEntries(ctx, entity.actions, data, mutableSetOf(menuId), linkedFiles)

            // Icons stored as cache files are added to the linked files so they are bundled with
            // the export.
            if (entity.icon.startsWith("cachefile://")) {
                linkedFiles.add(entity.icon)
            }

            exported = QuickActionUtils.exportBackup(ctx, data, fileName, linkedFiles)
        }

        withContext(Dispatchers.Main) {
            fragment.shareMenuExportResult(exported)
        }
    }
}
