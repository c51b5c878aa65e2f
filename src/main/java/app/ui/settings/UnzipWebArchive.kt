/*
 * Extracts a user-picked zip into the web folder in two passes over the same URI. The first pass
 * only gathers entry names to find one shared top folder, and the second writes each entry with
 * that folder stripped. Entries that resolve outside the web folder are logged and skipped. Any
 * exception is logged and yields a null path, which loadWebWidgetArchive still receives on the
 * main thread.
 */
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
 * Распаковывает zip-архив напрямую в папку [ConfigWebWidgetFragment.getWebFolder].
 * Если все файлы внутри архива лежат в одной корневой папке — автоматически убирает её.
 */
internal suspend fun ConfigWebWidgetFragment.unzipWebArchive(zipUri: Uri) {
    prepareWebFolder()
    val path = try {
        val outputFolder = getWebFolder()
        val contentResolver = requireContext().contentResolver

        // Первый проход: собираем имена всех непустых записей
        val allNames = mutableListOf<String>()
        contentResolver.openInputStream(zipUri)?.use { probe ->
            ZipInputStream(probe).use { zis ->
                var e = zis.nextEntry
                while (e != null) {
                    // Blank names are dropped here; directory names ending in '/' are kept but
                    // filtered out by the next step.
                    if (!e.name.isBlank()) allNames.add(e.name)
                    zis.closeEntry()
                    e = zis.nextEntry
                }
            }
        }

        // Определяем общий корневой префикс по файлам (без папок, __MACOSX и скрытых файлов)
        val topLevelDirs = allNames
            .filter { !it.endsWith('/') && !it.contains("__MACOSX") && !it.startsWith(".") }
        // The shortest file name picks the candidate prefix. For docs/index.html and
        // docs/js/app.js it is docs, and since every file starts with docs/, docs/ is removed; the
        // bare docs/ entry then becomes empty and is skipped. A top-level file such as readme.txt
        // gives an empty prefix, so nothing is stripped.
        val rootPrefix = topLevelDirs
            .minByOrNull { it.length }
            ?.let {
                val slash = it.indexOf('/')
                if (slash == -1) "" else it.substring(0, slash)
            }
            ?.takeIf { prefix ->
                prefix.isNotEmpty() && (topLevelDirs.isEmpty() || topLevelDirs.all { it.startsWith("$prefix/") })
            }
            ?.plus("/") ?: ""

        // Второй проход: извлекаем в outputFolder с удалением общего префикса
        contentResolver.openInputStream(zipUri)?.use { inputStream ->
            ZipInputStream(inputStream).use { zipIn ->
                var entry = zipIn.nextEntry
                while (entry != null) {
                    val entryName = entry.name.removePrefix(rootPrefix)
                    if (entryName.isNotEmpty()) {
                        val outFile = File(outputFolder, entryName)
                        val canonicalOut = outputFolder.canonicalPath
                        val canonicalFile = outFile.canonicalPath
                        // Canonical paths resolve "..", so an entry like ../x lands outside and is
                        // rejected; adding the separator stops a sibling folder such as web2 from
                        // matching web.
                        if (canonicalFile.startsWith(canonicalOut + File.separator) || canonicalFile == canonicalOut) {
                            if (entry.isDirectory) {
                                outFile.mkdirs()
                            } else {
                                outFile.parentFile?.mkdirs()
                                FileOutputStream(outFile).use { fos ->
                                    zipIn.copyTo(fos)
                                }
                            }
                        } else {
                            Timber.e("Zip-slip attempt blocked: ${entry.name}")
                        }
                    }
                    zipIn.closeEntry()
                    entry = zipIn.nextEntry
                }
            }
        }
        outputFolder.absolutePath
    } catch (e: Exception) {
        Timber.wtf("Error unzipping archive: ${e.message}")
        null
    }
    withContext(Dispatchers.Main) {
        loadWebWidgetArchive(path)
    }
}
