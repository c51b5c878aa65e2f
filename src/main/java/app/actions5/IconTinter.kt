package app.actions5

import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ActionItem

/**
 * Tints an icon drawable (if needed) and applies it to the image view on the main dispatcher.
 */
private suspend fun tintIcon(fragment: ActionsFragment, item: ActionItem, finalIcon: Drawable, view: ImageView) {
    val icon = finalIcon
    // AdaptiveIconDrawable exists only from API 26, so the type check is guarded by the SDK
    // version.
    val isAdaptiveDrawable = Build.VERSION.SDK_INT >= 26 && icon is AdaptiveIconDrawable
    // App-like items, bitmaps, layered and adaptive icons keep their own colors
    if (item.type != "app" && item.type != "system_app" && item.type != "shortcut" && item.type != "activity") {
        // Bitmaps, layered and adaptive icons carry their own colors and would be flattened by a
        // single tint.
        if (icon !is BitmapDrawable && icon !is LayerDrawable && !isAdaptiveDrawable) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(icon, androidx.core.content.ContextCompat.getColor(fragment.requireContext(), 2131099976))
        }
    }
    // Tinting happens before switching, so only setting the image runs on the main thread.
    withContext(Dispatchers.Main) {
        view.setImageDrawable(icon)
    }
}
