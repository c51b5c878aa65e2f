package app.adapters

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.model.Action
import dev.talbera.meldalin.util.ActionUiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class ItemIconBinder(
    private val item: Action,
    private val nameResolver: ActionUiHelper,
    private val adapter: MenuAdapter,
    private val holder: MenuViewHolder
) {
    suspend fun invoke() {
        val mainDispatcher = Dispatchers.Main
        val iconPath = item.iconPath
        if (!iconPath.isNullOrEmpty()) {
            // Only paths with this prefix are resolved through the cached-icon lookup; all other
            // non-empty paths are treated as drawable sources.
            if (iconPath.startsWith("cachefile://")) {
                val path = ActionUiHelper(adapter.context).getCachedIconPath(iconPath)
                // The view is changed on the main thread; this bind runs on the IO dispatcher.
                withContext(mainDispatcher) {
                    holder.iconView().setPadding(0, 0, 0, 0)
                    holder.iconView().setClipToOutline(true)
                    // A list holder's view may still carry the tint of a plain icon bound before.
                    androidx.core.widget.ImageViewCompat.setImageTintList(holder.iconView(), null)
                }
                // A path counts as GIF if it ends in ".gif" in any case, such as "ICON.GIF", or if
                // it starts with exactly "data:image/gif". A null path stays non-GIF and is still
                // passed on to ApplyGifIcon.
                var isGif = false
                if (path != null) {
                    val lowerPath = path.lowercase(Locale.ROOT)
                    if (lowerPath.endsWith(".gif")) {
                        isGif = true
                    } else if (path.startsWith("data:image/gif")) {
                        isGif = true
                    }
                }
                withContext(
                    mainDispatcher,
                    ApplyGifIcon(isGif, adapter, holder, path)
                )
            } else {
                val drawable = ActionUiHelper(adapter.context).getIconDrawable(iconPath)
                // If no drawable is found, the icon is left as it was, and the title below is
                // still bound.
                if (drawable != null) {
                    // A TintedViewHolder tints a mutated copy of the drawable, so the shared
                    // drawable state is left alone. An ImageViewHolder tints the view instead.
                    // Other holders get no tint.
                    val tinted = holder is TintedViewHolder
                    val context = adapter.context
                    if (tinted) {
                        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, 2131099804))
                    } else {
                        if (holder is ImageViewHolder) {
                            androidx.core.widget.ImageViewCompat.setImageTintList(holder.iconView(), android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, 2131100680)))
                        }
                    }
                    withContext(
                        mainDispatcher,
                        ApplyDrawableIcon(adapter, drawable, holder)
                    )
                }
            }
        } else {
            val drawable = nameResolver.getActionIcon(item)
            // With no built-in icon for the action, its custom icon path is resolved and loaded
            // instead.
            if (drawable == null) {
                val path = ActionUiHelper(adapter.context).getCustomIconPath(item)
                withContext(
                    mainDispatcher,
                    LoadCustomIcon(adapter, path, holder)
                )
            } else {
                withContext(
                    mainDispatcher,
                    ApplyActionIcon(holder, item, drawable, adapter)
                )
            }
        }

        val name = item.name
        if (!name.isNullOrEmpty()) {
            withContext(mainDispatcher,
                ApplyItemName(holder, item)
            )
            // Returning here skips the label lookup, so a non-empty name always wins over the
            // generated label.
            return
        }
        val context = adapter.context
        val label = ActionUiHelper.getActionLabel(context, item, true)
        withContext(
            mainDispatcher,
            ApplyLabelText(holder, label)
        )
    }
}
