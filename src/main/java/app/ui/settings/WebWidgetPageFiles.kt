package app.ui.settings

import android.net.Uri
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The page files of the widget the form edits: cacheDir/web_widgets/<uid>, the folder that
 * DeleteWebWidgetJob removes with the widget and the backup copies into (QuickActionUtils).
 */
fun widgetPageFolder(fragment: ConfigWebWidgetFragment): File =
    File(fragment.requireContext().cacheDir, "web_widgets/${fragment.getViewModel().currentConfig.uid}")

/**
 * ImportIndexHtml's work: the picked HTML file is copied into the widget's folder as index.html,
 * which becomes the widget's HTML file (headerState, its html_file_path); a file that can't be
 * read changes nothing but the "no file" toast.
 */
suspend fun importHtmlPage(fragment: ConfigWebWidgetFragment, uri: Uri) {
    val folder = widgetPageFolder(fragment)
    val target = File(folder, "index.html")
    val copied = try {
        folder.mkdirs()
        fragment.requireContext().contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(target).use { input.copyTo(it) }
        } != null
    } catch (e: Exception) {
        Timber.w(e, "HTML import failed")
        false
    }
    withContext(Dispatchers.Main) {
        // The page replaces the address and the old folder's settings (WebWidgetApplyJob); a file
        // that can't be read gets the "no file" toast.
        WebWidgetApplyJob(if (copied) target.absolutePath else null, fragment, null).invokeSuspend(Unit)
    }
}

/**
 * UnzipWebArchive's work: the picked zip is unpacked into the widget's folder (a root folder that
 * holds every file is dropped; entries that would land outside the folder are skipped), which
 * becomes the widget's unpacked archive (footerState, its zip_file_path) with its index.html as
 * the HTML file (headerState).
 */
suspend fun unzipWebPage(fragment: ConfigWebWidgetFragment, uri: Uri) {
    val folder = widgetPageFolder(fragment)
    val resolver = fragment.requireContext().contentResolver
    val unpacked = try {
        folder.deleteRecursively()
        folder.mkdirs()
        val names = mutableListOf<String>()
        resolver.openInputStream(uri)?.use { stream ->
            ZipInputStream(stream).use { zip ->
                generateSequence { zip.nextEntry }.forEach { if (!it.isDirectory) names.add(it.name) }
            }
        }
        val root = names.firstOrNull()?.substringBefore('/', "")
            ?.takeIf { r -> r.isNotEmpty() && names.all { it.startsWith("$r/") } }?.plus("/") ?: ""
        val base = folder.canonicalPath + File.separator
        resolver.openInputStream(uri)?.use { stream ->
            ZipInputStream(stream).use { zip ->
                generateSequence { zip.nextEntry }.forEach { entry ->
                    val out = File(folder, entry.name.removePrefix(root))
                    if (entry.isDirectory || !out.canonicalPath.startsWith(base)) return@forEach
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { zip.copyTo(it) }
                }
            }
        } != null
    } catch (e: Exception) {
        Timber.w(e, "zip import failed")
        false
    }
    withContext(Dispatchers.Main) {
        // The folder replaces the address and its config.json is read (WebWidgetResetJob); its
        // index.html is the page.
        WebWidgetResetJob(if (unpacked) folder.absolutePath else null, fragment, null).invokeSuspend(Unit)
        if (unpacked) {
            fragment.getViewModel().headerState.value = File(folder, "index.html").absolutePath
        }
    }
}

/**
 * The page's default settings, which the page settings dialog's Reset goes back to
 * (SettingsSectionBuilder.blueprintJson): a copy of the page's config.json kept beside it
 * (config.defaults.json), taken the first time the page's settings are loaded, before the dialog
 * can change them; a new import empties the folder and so takes a new copy. Null for a page
 * without settings or when the copy can't be kept.
 */
fun pageDefaults(folder: File?, config: org.json.JSONObject?): String? {
    if (folder == null || config == null) return null
    val copy = File(folder, "config.defaults.json")
    return try {
        if (!copy.exists()) copy.writeText(config.toString(2))
        copy.readText()
    } catch (e: Exception) {
        Timber.w(e, "page defaults not kept")
        null
    }
}
