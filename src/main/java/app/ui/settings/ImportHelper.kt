package app.ui.settings

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.Fragment
import dev.talbera.meldalin.R
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Adds every file under [folder] to [zipOut], named by its path below [rootPath] (the folder being
 * exported), so unzipWebArchive puts the files back in the same places. Sub-folders are walked in
 * turn; empty ones add nothing.
 */
fun addFolderToZip(rootPath: String, zipOut: ZipOutputStream, folder: File) {
    val files = folder.listFiles() ?: return
    for (file in files) {
        if (file.isDirectory) {
            addFolderToZip(rootPath, zipOut, file)
        } else {
            val name = file.absolutePath.removePrefix(rootPath).trimStart(File.separatorChar).replace(File.separatorChar, '/')
            zipOut.putNextEntry(ZipEntry(name))
            FileInputStream(file).use { it.copyTo(zipOut) }
            zipOut.closeEntry()
        }
    }
}

/** The result dialogs of the web widget's export (zipWebFolder). */
object ImportHelper {
    /** Tells the user where the zip was written, or that the export failed. */
    @JvmStatic
    fun showExportedZipDialog(fragment: Fragment, success: Boolean, path: String, context: Context) {
        val message = if (success) context.getString(R.string.web_widget_exported, path)
        else context.getString(R.string.web_widget_export_failed)
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
