/*
 * Sends a GET to a URL and returns the UTF-8 body, or null on any failure.
 */
package dev.talbera.meldalin.util

import java.net.HttpURLConnection
import java.net.URL

suspend fun httpFetch(url: String): String? {
    return try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        val body = try {
            // Any status other than 200 yields null without reading the body.
            if (connection.responseCode == 200) connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() } else null
        } finally {
            // Runs even when an exception is thrown.
            connection.disconnect()
        }
        body
    } catch (e: Exception) {
        // Malformed URLs, 3-second timeouts and I/O errors all end here.
        null
    }
}
