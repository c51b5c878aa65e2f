/*
 * Hands the origin folder and its absolute path to addFolderToZip, writing into the given zip
 * file. On the main thread it then reports the outcome through ImportHelper.showExportedZipDialog
 * as a success flag plus the zip's absolute path.
 */
package app.ui.settings

import android.content.Context
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/** Упаковывает содержимое [originFolderPath] в zip-файл [zipFile]. */
internal suspend fun ConfigWebWidgetFragment.zipWebFolder(originFolderPath: File, zipFile: File, context: Context) {
    val result = try {
        // A missing origin folder and any exception both report false with an empty path; in the
        // first case no zip file is opened.
        if (originFolderPath.exists()) {
            ZipOutputStream(FileOutputStream(zipFile)).use { zipOut ->
                addFolderToZip(originFolderPath.absolutePath, zipOut, originFolderPath)
            }
            Pair(true, zipFile.absolutePath)
        } else {
            Pair(false, "")
        }
    } catch (e: Exception) {
        Timber.wtf("Error zipping folder: ${e.message}")
        Pair(false, "")
    }
    withContext(Dispatchers.Main) {
        ImportHelper.showExportedZipDialog(this@zipWebFolder, result.first, result.second, context)
    }
}
