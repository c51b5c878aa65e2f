package dev.talbera.meldalin.util

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * Any failure, including connection or response errors, is logged and swallowed rather than
 * rethrown.
 */
suspend inline fun startScreensaverTask(
    context: Context,
) {
    var connection: HttpURLConnection? = null
    try {
        val url = URL("http://localhost:15000/dream")
        val conn = url.openConnection() as HttpURLConnection
        connection = conn
        conn.requestMethod = "GET"

        // Reading responseCode sends the request on the caller's dispatcher, before the
        // main-thread handoff.
        Log.d("startScreensaver", conn.responseCode.toString())
        Log.d("startScreensaver", conn.responseMessage.toString())

        val smsHandler = Dispatchers.Main
        // runScreensaverRequest gets the already-answered connection on the main thread.
        withContext(smsHandler) {
            StartScreensaverCoroutine(conn, context, null).invokeSuspend(Unit)
        }
    } catch (e: Exception) {
        Log.e("startScreensaver", e.message, e)
    } finally {
        connection?.disconnect()
    }
}
