/*
 * Loads key names from NameSource and writes each one onto the first KeycodeItem with that key
 * code whose current name is a placeholder. If any name changed, the owner's filter is rerun once,
 * on the main dispatcher.
 */
package app.inputevent.ui

import dev.talbera.meldalin.util.NameSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IntentNameUpdater(
    private val owner: KeycodeDialogFragment,
) {
    suspend fun update() {
        NameSource.load()
        val names = NameSource.names ?: return
        var changed = false

        for ((intent, label) in names) {
            val item = owner.items.filterIsInstance<KeycodeItem>().firstOrNull { it.keyCode == intent } ?: continue
            // Only placeholder titles (all digits or "UNKNOWN") are replaced by the loaded name.
            if (item.keyName.all { ch -> ch.isDigit() } || item.keyName == "UNKNOWN") {
                // An empty keyName also counts as a placeholder, since all() is true for an empty
                // string.
                item.keyName = label
                changed = true
            }
        }
        if (changed) {
            withContext(Dispatchers.Main) { owner.applyFilter(owner.query) }
        }
    }
}
