package dev.talbera.meldalin.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

private suspend inline fun buildJsonArrayTask(module: SystemInfoProvider) {
    // Reuses the cached snapshot; builds and stores one only when none exists yet.
    val currentShots = module.lastSnapshot ?: SystemInfoProvider.buildSnapshot(module).also {
        module.lastSnapshot = it
    }
    val baseDiff = SystemInfoProvider.buildDiffJson(module, currentShots, null)
    val extras = JSONArray()
    module.storageSources.forEach {
        // One failing storage source does not stop the others from appending.
        runCatching {
            it.appendTo(extras)
        }
    }
    // Entries that are not JSON objects or fail to insert are skipped silently.
    for (i in 0 until extras.length()) {
        try {
            baseDiff.put(extras.getJSONObject(i))
        } catch (e: Exception) {
        }
    }
    // Snapshot of listeners taken here, so changes made during notification do not affect this
    // pass.
    val listenersCopy = module.listeners.toList()
    val smsHandler = Dispatchers.Main
    withContext(smsHandler) {
        notifyListeners(listenersCopy, baseDiff)
    }
}
