/*
 * Reads config.json from the given folder into a JSONObject. It then runs a WebWidgetSaveJob on
 * the main thread with the fragment, that object and the folder.
 */
package app.ui.settings

import app.debug.TaggedHolder.Companion.logWtf
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class WidgetConfigLoader(
    private val folderPath: String,
    private val fragment: ConfigWebWidgetFragment,
) {
    suspend fun run() {
        val folder = File(folderPath)
        val configFile = File(folder, "config.json")
        val json = when {
            // A missing file or unparsable content both leave json null, and only a parse or read
            // failure calls logWtf.
            configFile.exists() -> try {
                JSONObject(configFile.readText())
            } catch (_: Exception) {
                logWtf()
                null
            }
            else -> null
        }
        // The file is read on the caller's dispatcher; only the save job is switched to Main.
        withContext(Dispatchers.Main) {
            WebWidgetSaveJob(fragment, json, folder, null).invokeSuspend(Unit)
        }
    }
}
