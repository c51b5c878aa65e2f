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
            (it as JsonArrayCallback2).onDevicesParsed(extras)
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
        listenersCopy.forEach { (it as JsonArrayCallback).onJsonArray(baseDiff) }
    }
}

/**
 * The build above as a coroutine block: SystemInfoProvider launches it on Dispatchers.IO when a
 * listener joins a running session, so the listener gets the full current state at once.
 */
class BuildJsonArrayTask(
    private val provider: SystemInfoProvider,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        buildJsonArrayTask(provider)
    }
}
