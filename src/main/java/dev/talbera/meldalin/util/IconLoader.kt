package dev.talbera.meldalin.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import dev.talbera.meldalin.util.ActionUiHelper
import dev.talbera.meldalin.util.ApplyDrawableContinuation
import dev.talbera.meldalin.util.ImageLoadJob
import dev.talbera.meldalin.util.LoadImageContinuation2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.Action

class IconLoader(
    private val action: Action,
    private val tintColor: Int,
    private val actionUiHelper: ActionUiHelper,
    private val target: ImageView,
    private val context: Context,
) {
    suspend fun load() {
        // The alpha channel of tintColor as a fraction: an alpha of 0x80 gives 128 / 255 ≈ 0.50,
        // and a fully opaque colour gives 1.0.
        val tintAlpha: Float = Color.alpha(tintColor) / 255f
        try {
            val iconUri = action.customIcon
            if (!iconUri.isNullOrEmpty()) {
                if (iconUri.startsWith("cachefile://")) {
                    val cachePath = actionUiHelper.getCachedIconPath(iconUri)
                    withContext(Dispatchers.Main) {
                        LoadImageContinuation2(
                            context,
                            cachePath,
                            target,
                            tintAlpha, null
                        ).invokeSuspend(Unit)
                    }
                } else {
                    val drawable = actionUiHelper.getIconDrawable(iconUri)
                    withContext(Dispatchers.Main) {
                        // This route receives the full tint colour, while the cached-file route
                        // receives only its alpha fraction.
                        ApplyDrawableContinuation(target, drawable, tintColor, null).invokeSuspend(Unit)
                    }
                }
            } else {
                val fallbackDrawable: Drawable = actionUiHelper.getActionIcon(action)
                withContext(Dispatchers.Main) {
                    ImageLoadJob(
                        fallbackDrawable,
                        target,
                        tintColor,
                        actionUiHelper,
                        action,
                        context,
                        tintAlpha, null
                    ).invokeSuspend(Unit)
                }
            }
        } catch (e: Exception) {
            // Failures in lookup or view update are only printed, so load does not pass an
            // ordinary Exception back to its caller.
            e.printStackTrace()
        }
    }
}
