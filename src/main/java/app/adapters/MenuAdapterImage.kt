package app.adapters

import android.graphics.Bitmap
import android.widget.ImageView
import dev.talbera.meldalin.util.GifFrameCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * A menu row's still image (MenuAdapter.loadImageInto): the frame cache's copy when it has one,
 * else the image itself through Glide, as the action list loads its icons (applyBitmap); nothing is
 * written once the adapter's scope is cancelled.
 */
fun LoadImageAction(adapter: MenuAdapter, path: String, imageView: ImageView): suspend CoroutineScope.() -> Unit = {
    val bitmap = try {
        GifFrameCache.getInstance(adapter.context).loadFrame(path) as Bitmap?
    } catch (_: Exception) {
        null
    }
    if (bitmap != null && isActive) {
        withContext(Dispatchers.Main) { SetBitmapCoroutine(imageView, bitmap, null).invoke(this, null) }
    } else if (isActive) {
        withContext(Dispatchers.Main) { LoadImageViewCoroutine(imageView, path, null).invoke(this, null) }
    }
}
