/*
 * Runs one of four background jobs chosen by an integer type: invoking a suspend block for a
 * menu-action dialog (0), restoring a backup from a URI (1), writing a backup archive to a
 * user-chosen destination (2), or exporting a log file to Documents (3). Each job follows the
 * BaseTask order of onPreExecute, then doInBackground, then onPostExecute. onPreExecute shows a
 * progress dialog and onPostExecute reports the result. The type, the owner and the argument set
 * by a constructor are the only state these steps share, and each step casts them according to the
 * type.
 */
package app.actions6

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.datastore.preferences.protobuf.m_2
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.tasks.BaseTask
import dev.talbera.meldalin.R
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.fragments.preferences.BackupFragment
import dev.talbera.meldalin.fragments.preferences.MainSettingsFragment
import dev.talbera.meldalin.util.Helpers as FileUtils
import dev.talbera.meldalin.util.GroupMapTypeToken
import dev.talbera.meldalin.util.QuickActionUtils
import dev.talbera.meldalin.util.SettingListTypeToken
import app.ui.icons.DialogShowListener
import actiondb.LocalImageReader as DialogLogLoadingBinding
import app.background.ProfileDatabase
import app.logging.AppLogger
import androidx.preference.PreferenceManager as PreferenceHelper
import androidx.core.content.ContextCompat as DrawableHelper
import app.model.PreferenceEntry
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * The generic result is a nullable Boolean; every branch of onPostExecute that reports a result
 * skips its work when the result is null.
 */
class BackupTask : BaseTask<Void?, Void?, Boolean?> {

    /**
     * Selects the branch taken in every lifecycle method; any value other than 0, 1 or 2 goes to
     * the log-export branches.
     */
    private val type: Int

    // Fragment that started the task, or the progress dialog for the log export
    private var owner: View.OnCreateContextMenuListener? = null

    // Restore uri, backup destination path, settings fragment or suspend block, depending on the type
    private val argument: Any?

    constructor(fragment: BackupFragment, argument: Comparable<*>?, scope: LifecycleCoroutineScope, type: Int) : super(scope) {
        // The caller picks type 1 or 2 here, and the argument must match it: a Uri for 1 and a
        // String destination for 2, because later code casts to those types.
        this.type = type
        this.owner = fragment
        this.argument = argument
    }

    constructor(fragment: MainSettingsFragment, scope: LifecycleCoroutineScope) : super(scope) {
        // Type 3 leaves owner null until onPreExecute builds the progress dialog and stores it
        // there.
        this.type = 3
        this.argument = fragment
    }

    constructor(fragment: MenuActionDialogFragment, block: suspend () -> Unit, scope: LifecycleCoroutineScope) : super(scope) {
        // The block is kept as the argument and runs later in runSuspend, on the background side.
        this.type = 0
        this.owner = fragment
        this.argument = block
    }

    /**
     * For types 0 to 2 the dialogs already exist on the fragments; only the log export builds its
     * own.
     */
    override fun onPreExecute() {
        when (type) {
            0 -> (owner as MenuActionDialogFragment).alertDialog.show()
            1 -> (owner as BackupFragment).dialog.show()
            2 -> (owner as BackupFragment).dialog.show()
            else -> {
                val fragment = argument as MainSettingsFragment
                val dialogBuilder = AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogCustom)
                val inflater = LayoutInflater.from(fragment.requireContext())
                val dialogView = inflater.inflate(R.layout.dialog_log_loading, null)

                val c = DialogLogLoadingBinding.bind(dialogView)
                dialogBuilder.setView(dialogView)
                val dialog = dialogBuilder.create()
                dialog.setOnShowListener(DialogShowListener(dialog, c, 4))
                // Storing the dialog in owner lets onPostExecute dismiss it later, so this
                // assignment must happen before the task finishes.
                this.owner = dialog
                dialog.show()
            }
        }
    }

    /**
     * Types 0 and 1 both go through runSuspend, which checks the type a second time to pick
     * between the block and the restore.
     */
    override suspend fun doInBackground(vararg params: Void?): Boolean? {
        return when (type) {
            0 -> runSuspend()

            1 -> runSuspend()
            2 -> {
                val backupFragment = owner as BackupFragment
                val context = backupFragment.requireContext()
                // Each bit of this flag value enables one section of the backup. For example, 0x13
                // (19) sets bits 0x1, 0x2 and 0x10, so it exports the three preference files, the
                // actions and the menu.
                val nf = backupFragment.backupFlags
                val map: HashMap<String, Any> = HashMap()
                // Bit 0x1 covers the default preferences and two named preference files, each
                // stored under its own key.
                if (nf and 1 == 1) {
                    map["default"] = QuickActionUtils.exportPreferences(PreferenceHelper.getDefaultSharedPreferences(context))
                    map["menu_settings"] = QuickActionUtils.exportPreferences(context.getSharedPreferences("menu_settings", Context.MODE_PRIVATE))
                    map["apps_names_settings"] = QuickActionUtils.exportPreferences(context.getSharedPreferences("apps_names_settings", Context.MODE_PRIVATE))
                }
                val db = AppDatabase.getInstance(context)
                if (nf and 2 == 2) map["actions"] = QuickActionUtils.buildActionsEntry(ArrayList(db.actionDao().getAllActions() as List<app.entity.ActionEntity>))
                if (nf and 0x4 == 4) map["adb_commands"] = QuickActionUtils.buildAdbCommandsEntry(ArrayList(db.adbCommandDao().getAll()))
                if (nf and 0x8 == 8) map["intents"] = QuickActionUtils.buildIntentsEntry(ArrayList(db.intentDao().getAll()))
                if (nf and 0x10 == 16) map["menu"] = QuickActionUtils.buildMenuEntry(ArrayList(db.menuDao().getAll()))
                if (nf and 0x20 == 32) map["requests"] = QuickActionUtils.buildRequestsEntry(ArrayList(db.requestDao().getAll()))
                if (nf and 0x2000 == 8192) map["tcp_commands"] = QuickActionUtils.buildTcpCommandsEntry(ArrayList(db.tcpCommandDao().getAll()))
                if (nf and 0x40 == 64) map["shortcuts"] = QuickActionUtils.buildShortcutsEntry(ArrayList(db.shortcutDao().getAll()))
                if (nf and 0x80 == 128) map["tap_screen"] = QuickActionUtils.buildTapScreenEntry(ArrayList(db.tapScreenDao().getAll()))
                if (nf and 0x200 == 512) map["bt_device_actions"] = QuickActionUtils.buildBtDeviceActionsEntry(ArrayList(db.dorroVelDao().getAll()))
                if (nf and 0x800 == 2048) map["input_events"] = QuickActionUtils.buildInputEventsEntry(ArrayList(db.inputEventDao().getAll()))
                if (nf and 4096 == 4096) map["web_widgets"] = QuickActionUtils.buildWebWidgetsEntry(ArrayList(db.webWidgetDao().getAll()))
                // Macro variables are wrapped in a single PreferenceEntry whose value is their
                // JSON list, so they share the list-of-entries shape with the other sections.
                if (nf and 16384 == 16384) {
                    val variables = ArrayList(db.macroVariableDao().getAll())
                    val entry = PreferenceEntry().apply {
                        key = "macro_variables"
                        type = "macro_variables"
                        value = m_2.i().toJson(variables, SettingListTypeToken().type)
                    }
                    map["macro_variables"] = arrayListOf(entry)
                }
                if (nf and 256 == 256) map["trigger_actions"] = QuickActionUtils.buildTriggerActionsEntry(ArrayList(db.triggerActionDao().getAll() as List<app.data.TriggerActionsEntity>))

                // The whole map becomes one JSON string. It is written to data.json and also
                // passed to zipFiles.
                val store = m_2.i().toJson(map, GroupMapTypeToken().type)

                // A write failure here is only printed, so the archive step below still runs.
                try {
                    with(QuickActionUtils) { context.writeDataJson(store) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                AppLogger.logVerbose()
                val files = arrayListOf(File(context.filesDir.toString() + "/" + "data.json").absolutePath)
                // Exports the legacy database next to data.json
                val json = {
                    val profileDatabase = ProfileDatabase(context).exportJson()
                    val json2 = File(context.filesDir.toString() + "/" + "data_gs.json")
                    val fileOutputStream2 = FileOutputStream(json2)
                    fileOutputStream2.write(profileDatabase.toString().toByteArray(Charsets.UTF_8))
                    fileOutputStream2.flush()
                    fileOutputStream2.close()
                    json2.absolutePath
                }
                // The legacy export runs only when both bit 0x400 is set and the tvqa2.db database
                // file exists; the lambda is not called otherwise.
                if (context.getDatabasePath("tvqa2.db").exists() && nf and 0x400 == 1024) {
                    files.add(
                        json()
                    )}
                // This is a one-slot array that stays null when no custom_icons directory exists.
                val icons = arrayOfNulls<String>(1)
                val mExternalStorageWriteable =
                    Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                // The app's internal files directory is used only when external storage is not
                // mounted and is removable. Otherwise the app-specific external directory is used,
                // and it may be null, which leaves the path starting with "null".
                val outputDirectory = if (!mExternalStorageWriteable && Environment.isExternalStorageRemovable()) context.filesDir else context.getExternalFilesDir(null)
                val customIconPath = outputDirectory?.path + "/custom_icons"
                val file = File(customIconPath)
                if(file.exists()){
                    icons[0] = file.absolutePath
                }
                try {
                    // data.zip is always built in filesDir first and copied to the destination
                    // afterwards, so the web-widget rebuild below can rewrite it in place.
                    FileUtils.zipFiles(context.filesDir.toString() + "/" + "data.zip", store, files.toTypedArray(), icons)
                    // This repeats the 0x1000 web-widget flag check, this time to bundle the
                    // widgets' HTML or zip files, and only for widgets that have at least one
                    // path.
                    if (nf and 0x1000 == 4096) {
                        val db = AppDatabase.getInstance(context)
                        val matches = db.webWidgetDao().getAll().filter {
                            it.htmlFilePath.isNotEmpty() || it.zipFilePath.isNotEmpty()
                        }
                        if (matches.isNotEmpty()) {
                            // Rebuild the archive with the web widget files appended
                            val original = File(context.filesDir.toString() + "/" + "data.zip")

                            // ZipFile cannot append to an existing archive, so the old entries
                            // plus the new widget files are written to a separate temp archive.
                            val temp = File(context.filesDir, "data_temp.zip")

                            ZipOutputStream(BufferedOutputStream(FileOutputStream(temp))).use { zstrm ->
                                ZipFile(original).use { zipFile ->
                                    for (entry in zipFile.entries()) {
                                        // Each entry is recreated by name alone, so the stored
                                        // data is copied but per-entry metadata such as timestamps
                                        // is not kept.
                                        zstrm.putNextEntry(ZipEntry(entry.name))
                                        zipFile.getInputStream(entry).copyTo(zstrm)
                                        zstrm.closeEntry()
                                    }
                                }

                                QuickActionUtils.addWebWidgetFilesToZip(context, zstrm, ArrayList(matches))
                            }

                            // When the rename fails, the temp archive is copied over the original
                            // and then deleted, so data.zip ends up with the widget files either
                            // way.
                            if (!temp.renameTo(original)) {
                                temp.copyTo(original, overwrite = true)
                                temp.delete()
                            }
                        }
                    }
                    // Copy the archive to the destination chosen by the user
                    FileInputStream(File(context.filesDir.toString() + "/" + "data.zip")).use { inputStream ->
                        val path = argument as String?
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // From Android 11 (API R) on, the destination string is parsed as a
                            // URI, typically a content URI from the system picker.
                            context.contentResolver.openOutputStream(Uri.parse(path))!!.use { inputStream.copyTo(it) }
                        } else {
                            // Below API R the destination is taken as a plain file path and
                            // wrapped in a file URI.
                            context.contentResolver.openOutputStream(Uri.fromFile(File(path!!)))!!.use { inputStream.copyTo(it) }
                        }
                    }
                    // Any exception during zipping, rebuilding or copying makes the result false,
                    // which onPostExecute passes to showResult.
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            else -> {
                // Log export copies license_validation.log out of filesDir. If that file is
                // absent, the FileInputStream constructor throws and this branch ends without
                // returning true.
                val fragment = argument as MainSettingsFragment
                val i = fragment.requireContext().contentResolver
                val logFile = File(fragment.requireContext().filesDir, "license_validation.log")
                FileInputStream(logFile).use { fileInputStream ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val resolver = i
                        val contentValues = ContentValues()

                        val mimeType = "text/plain"
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "tvQA_log_" + System.currentTimeMillis() + ".txt")
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS)
                        // The insert creates a new MediaStore file entry under Documents, named
                        // with the current time in milliseconds, and returns the URI that is then
                        // written to.
                        val imageUri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                        resolver
                            .openOutputStream(imageUri!!)?.use { fileInputStream.copyTo(it) }
                    } else {
                        // Copy the log into the Documents directory
                        val filepath = File("/sdcard/Documents/" + "tvQA_log_" + System.currentTimeMillis() + ".txt")

                        //Make directory if doesn't exist
                        filepath.parentFile?.mkdirs()
                        // Before API R the copy goes to a fixed path under /sdcard/Documents
                        // through a file URI, after creating the directory if needed.
                        i.openOutputStream(Uri.fromFile(File(filepath.toString())))!!.use { fileInputStream.copyTo(it) }
                    }
                }

                // true is returned once the copy finishes; onPostExecute ignores the result for
                // this type and only dismisses the dialog.
                true
            }
        }
    }

    /**
     * Each branch casts owner to the type it was given for that task type, so a mismatched
     * constructor and type fails here.
     */
    override fun onPostExecute(result: Boolean?) {
        when (type) {
            0 -> {
                // A null result skips the status icon, the delayed runnable and the adapter
                // refresh.
                if (result != null) {
                    val fragment = owner as MenuActionDialogFragment
                    val context = fragment.context
                    if (context != null) {
                        (fragment.dialogBinding.handler as CircularProgressIndicator).visibility = View.GONE
                        (fragment.dialogBinding.database as ImageView).setImageDrawable(DrawableHelper.getDrawable(context, if (result) R.drawable.ic_ok else R.drawable.ic_error))
                        (fragment.dialogBinding.database as ImageView).visibility = View.VISIBLE
                        // The runnable is posted 2000 ms later and only when a context is still
                        // attached, so the OK or error icon stays visible before it runs.
                        fragment.handler.postDelayed(fragment.handlerRunnable, 2000L)
                    }
                    // When the menu still has actions, the adapter is pointed at the menu and
                    // pruned against clones of its actions. When it has none, the dialog is closed
                    // instead.
                    if (fragment.menu.actions.count() > 0) {
                        val adapter = fragment.adapter
                        val actionMap = fragment.menu
                        adapter.actionsProvider = actionMap
                        val actions = actionMap.actions.values.map {
                            it.clone()
                        }
                        adapter.pruneUnmatchedBlocks(ArrayList(actions))
                    } else {
                        fragment.dismiss()
                    }
                }
            }
            // After a restore, showResult gets the result, and a success message is added only
            // when the result is true.
            1 -> {
                if (result != null) {
                    val fragment = owner as BackupFragment
                    fragment.showResult(result)
                    if (result) {
                        Toast.makeText(fragment.context,
                            R.string.done_import_message, Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            // A backup only reports its result through showResult, with no toast.
            2 -> {
                if (result != null) {
                    (owner as BackupFragment).showResult(result)
                }
            }
            else -> (owner as AlertDialog).dismiss()
        }
    }

    /**
     * The annotation covers openInputStream, which can throw FileNotFoundException for the restore
     * URI.
     */
    @Throws(FileNotFoundException::class)
    suspend fun runSuspend(): Boolean {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (argument as suspend () -> Unit).invoke()
                // The block returns Unit, so success is always reported as true unless the block
                // throws.
                return true
            }
            else -> {
                // A missing restore URI gives false without opening anything.
                val uri = argument as Uri? ?: return false
                val fragment = owner as BackupFragment
                val inputStream = fragment.requireContext().contentResolver.openInputStream(uri)
                return inputStream.use {
                    // The stream is closed by use after restoreBackup returns. replaceData is read
                    // from the fragment at this point, and restoreBackup's return value becomes
                    // the task result.
                    QuickActionUtils.restoreBackup(fragment.requireContext(), it!!, fragment.replaceData)
                }
            }
        }
    }
}
