/*
 * Loads a cached frame for the path on the caller's dispatcher and shows it on the image view on
 * the main thread. If loading throws or yields null, it shows loadFallbackIcon instead.
 */
package app.adapters

import android.widget.ImageView
import dev.talbera.meldalin.util.GifFrameCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun applyBitmap(scope: CoroutineScope, adapter: ActionModelAdapter, path: String, imageView: ImageView) {
    val bitmap = try {
        val cache = GifFrameCache.getInstance(adapter.context)
        cache.loadFrame(path)
    } catch (_: Exception) {
        null
    }

    // Once the scope is no longer active, neither branch touches the view.
    if (bitmap != null && scope.isActive) {
        withContext(Dispatchers.Main) {
            setBitmapOnView(imageView, bitmap)
        }
    } else if (scope.isActive) {
        withContext(Dispatchers.Main) {
            loadFallbackIcon(imageView, path)
        }
    }
}
