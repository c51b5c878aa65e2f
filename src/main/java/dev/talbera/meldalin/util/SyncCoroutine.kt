package dev.talbera.meldalin.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

suspend fun SystemInfoProvider.sync(callback: JsonArrayCallback) {
  // The first snapshot is built once and cached. Later syncs diff against it.
  val base = lastSnapshot ?: run {
      val s = SystemInfoProvider.buildSnapshot(this)
      lastSnapshot = s
      s
  }
  val obj = SystemInfoProvider.buildDiffJson(this, base, null)
  val jsonArray = JSONArray()
  for (listener in storageSources as List<JsonArrayCallback2>) {
      // A failing listener is skipped, so the other listeners still add to the array.
      runCatching {
          listener.onDevicesParsed(jsonArray)
      }
  }
  repeat(jsonArray.length()) { i ->
    try {
      // Entries that are not JSON objects are ignored.
      obj.put(jsonArray.getJSONObject(i))
    } catch (_: Exception) {
    }
  }
  withContext(Dispatchers.Main) {
      callback.onJsonArray(obj)
  }
}

/**
 * The sync above as a coroutine block: app.tasks.DispatchTask kind 9 launches it on
 * Dispatchers.IO for a widget that has just become ready, so the widget gets the provider's
 * current state at once.
 */
class SyncCoroutine(
    private val provider: SystemInfoProvider,
    private val widget: app.touch.TvWidgetView,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        provider.sync(widget)
    }
}
