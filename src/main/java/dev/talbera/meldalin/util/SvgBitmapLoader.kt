/*
 * Fetches a weather condition image from a URL, turns it into a 96x96 bitmap, and stores it as
 * base64 in weatherRgba, then sets weatherDirty. SVG URLs are downloaded with HttpURLConnection
 * and rendered with AndroidSVG. Other URLs go through the app's Coil image loader. Any failure
 * except cancellation is swallowed and leaves both fields unchanged.
 */
package dev.talbera.meldalin.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.scale
import com.caverock.androidsvg.SVG
import dev.talbera.meldalin.App
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SystemInfoProvider.loadSvgBitmap(conditionUrl: String) {
    try {
        // The contains check already covers endsWith, so a URL with ".svg" anywhere in it, such as
        // in a query string, takes the SVG path.
        val isSvg = conditionUrl.endsWith(".svg", ignoreCase = true) ||
                conditionUrl.contains(".svg")
        if (isSvg) {
            // Download the SVG and render it centered into a 96x96 bitmap
            val connection = URL(conditionUrl).openConnection() as HttpURLConnection
            // Both timeouts are in milliseconds, so each is 10 seconds. A timeout throws and is
            // swallowed by the outer catch.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            try {
            // Any status other than 200 leaves the fields untouched. The connection is still
            // closed in finally.
            if (connection.responseCode == 200) {
                val svg = connection.inputStream.use { SVG.getFromInputStream(it) }
                val picture = svg.renderToPicture()
                // Clamping to at least 1 keeps the divisions below from dividing by zero when a
                // picture has no size.
                val svgW = picture.width.toFloat().coerceAtLeast(1f)
                val svgH = picture.height.toFloat().coerceAtLeast(1f)
                val targetSize = 96f
                // This keeps the aspect ratio. For a 48x24 picture, scale = min(2, 4) = 2, so it
                // is drawn 96x48. Then offsetX = 0 and offsetY = (96 - 48) / 2 = 24, which centres
                // it vertically.
                val scale = minOf(targetSize / svgW, targetSize / svgH)
                val bmp = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
                val bmpCanvas = Canvas(bmp)
                val offsetX = (targetSize - svgW * scale) / 2f
                val offsetY = (targetSize - svgH * scale) / 2f
                bmpCanvas.translate(offsetX, offsetY)
                bmpCanvas.scale(scale, scale)
                bmpCanvas.drawPicture(picture)
                weatherRgba = SystemInfoProvider.bitmapToBase64(bmp)
                // The flag is set only after the new value is stored.
                weatherDirty = true
            }
            } finally {
                // Runs even if parsing or rendering throws.
                connection.disconnect()
            }
        } else {
            // Other images are loaded on the main dispatcher
            withContext(Dispatchers.Main) {
                // allowHardware(false) asks for a software bitmap, whose pixels can be read for
                // scaling and encoding.
                val request = coil.request.ImageRequest.Builder(App.mContext)
                    .data(conditionUrl).allowHardware(false).build()
                val drawable = App.ImageLoaderSingleton.instance.execute(request).drawable
                // A failed request, or any drawable that is not a BitmapDrawable, leaves the
                // fields unchanged.
                if (drawable is BitmapDrawable) {
                    // Unlike the SVG path, this stretches the image to 96x96 without keeping its
                    // aspect ratio.
                    weatherRgba = SystemInfoProvider.bitmapToBase64(drawable.bitmap.scale(96, 96))
                    weatherDirty = true
                }
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates past the broad catch below.
        throw e
    } catch (_: Exception) {
        // Load failures are ignored
    }
}
