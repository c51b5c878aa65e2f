package app.ui.settings

import android.net.Uri
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Копирует выбранный файл напрямую в папку [ConfigWebWidgetFragment.getWebFolder] под именем index.html.
 * Любой HTML-файл (index.html, widget.html и т.д.) импортируется с именем index.html.
 */
internal suspend fun ConfigWebWidgetFragment.importIndexHtml(uri: Uri) {
    prepareWebFolder()
    val path = try {
        val targetFile = File(getWebFolder(), "index.html")
        val contentResolver = requireContext().contentResolver
        contentResolver.openInputStream(uri)?.use { inputStream ->
            FileOutputStream(targetFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        getWebFolder().absolutePath
    } catch (e: Exception) {
        Timber.wtf("Error copying file ${e.message}")
        return
    }
    withContext(Dispatchers.Main) {
        val importIndexHtmlUri = "file://$path/index.html"
        val currentOptions = getViewModel().settingOptions.value
        // Keeps the other options through copy; when there are none yet, a new object holds only
        // this URI.
        getViewModel()._settingOptions.value = currentOptions?.copy(importIndexHtmlUri = importIndexHtmlUri)
            ?: WebWidgetSettingOptions(importIndexHtmlUri = importIndexHtmlUri)
        prepareWebFolder()
        getViewModel().refreshWebView()
    }
}
