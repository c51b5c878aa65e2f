package dev.talbera.meldalin.fragments

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.entity.ActionEntity
import app.model.PreferenceEntry
import dev.talbera.meldalin.R
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.util.QuickActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

// The buttons list's work on the actions table (a button is an actions row, named by its uid), as
// its menu (SliderResetListener kind 13) and its export dialog (DialogClickListener kind 6) start
// it: copy, delete and zip export. Each shows ButtonsFragment's progress dialog while it runs and
// hides it when done, as TriggerFragment does for triggers.

private val ButtonsFragment.actionDao get() = AppDatabase.getInstance(requireContext()).getActionDao()

/** Stores a copy of the button under a new uid, then rebuilds the rows. */
suspend fun ButtonsFragment.copyButton(uid: String) {
    val dao = actionDao
    val source = dao.getActionById(uid)
    if (source != null) {
        @Suppress("UNCHECKED_CAST")
        dao.insertAction(
            ActionEntity(
                null, source.keycode, source.type, (source.actionList as HashMap<Int, app.model.Action>?)?.let { HashMap(it) }, source.action,
                source.doublePressAction, source.longPressAction, source.isEnabled, source.label,
                ArrayList(source.constraintList.orEmpty()), source.constraintMode, source.isUniqueItem,
                UUID.randomUUID().toString(), source.scancode, source.icon, source.triggerMode,
                (source.triggerKeys as ArrayList<Int>?)?.let { ArrayList(it) }
            )
        )
    }
    reloadButtons()
}

/** Deletes the button's row, then rebuilds the rows. */
suspend fun ButtonsFragment.deleteButton(uid: String) {
    val dao = actionDao
    dao.getActionById(uid)?.let { dao.delete(it) }
    reloadButtons()
}

/** On the main thread: rebuilds the rows (while the list is shown) and hides the progress dialog. */
private suspend fun ButtonsFragment.reloadButtons() {
    withContext(Dispatchers.Main) {
        if (binding != null) items.set(buildItems())
        if (progressDialog.isShowing) progressDialog.dismiss()
    }
}

/**
 * Exports one button, with the entities its actions use and its cached icon, into the zip at
 * fileUri (a media store content uri, or a file path from exportToFolder); then hides the progress
 * dialog and says how it went.
 */
suspend fun ButtonsFragment.exportToUri(uid: String?, fileUri: String) {
    val context = requireContext().applicationContext
    var exported = false
    val button = uid?.let { actionDao.getActionById(it) }
    if (button != null) {
        val data = HashMap<String, ArrayList<PreferenceEntry>>()
        data["actions"] = QuickActionUtils.buildActionsEntry(arrayListOf(button))
        val linkedFiles = LinkedHashSet<String>()
        @Suppress("UNCHECKED_CAST")
        (button.actionList as Map<Int, app.model.Action>?)?.let {
            QuickActionUtils.collectBackupEntries(context, it, data, mutableSetOf(button.uid), linkedFiles)
        }
        if (button.icon?.startsWith("cachefile://") == true) linkedFiles.add(button.icon)
        exported = QuickActionUtils.exportBackup(context, data, fileUri, linkedFiles)
    }
    withContext(Dispatchers.Main) {
        if (progressDialog.isShowing) progressDialog.dismiss()
        Toast.makeText(context, if (exported) R.string.button_exported else R.string.button_export_failed, Toast.LENGTH_LONG).show()
    }
}

/** Exports one button as filename into the folder picked in the folder chooser. */
fun ButtonsFragment.exportToFolder(uid: String?, filename: String, folder: String) {
    progressDialog.show()
    // Below Android 11 exportBackup takes a plain file path.
    val path = File(folder, filename).absolutePath
    lifecycleScope.launch(Dispatchers.IO) { exportToUri(uid, path) }
}
