package dev.talbera.meldalin.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

suspend fun SystemInfoProvider.sync(callback: JsonArrayCallback) {
  // The first snapshot is built once and cached. Later syncs diff against it.
  val base = lastSnapshot ?: run {
      val s = buildSnapshot(this)
      lastSnapshot = s
      s
  }
  val obj = buildDiffJson(base, null)
  val jsonArray = JSONArray()
  for (listener in storageSources) {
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
      callback.onResult(obj)
  }
}
