package app.adapters

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * The quick-actions dock adapter's (QuickActionsAdapter) names: its row holder's icon
 * (IconViewHolder.icon) and its icon bind steps, each the project's own coroutine for that step
 * (FocusLoadCoroutine for a cached file, ApplyDrawableCoroutine and ApplyDrawableOnceCoroutine for
 * a resolved drawable, LoadUrlCoroutine for a custom icon path), run on the caller's dispatcher.
 */
var IconViewHolder.iconView: ImageView
    get() = icon
    set(value) {
        icon = value
    }

fun loadGifIcon(isGif: Boolean, adapter: QuickActionsAdapter, holder: RecyclerView.ViewHolder, path: String?) {
    FocusLoadCoroutine(isGif, adapter, holder, path, null).invoke(null, null)
}

fun applyDrawableIcon(adapter: QuickActionsAdapter, drawable: Drawable, holder: RecyclerView.ViewHolder) {
    val ref = Ref.ObjectRef<Drawable>()
    ref.element = drawable
    ApplyDrawableCoroutine(adapter, ref, holder, null).invoke(null, null)
}

fun applyLoadedIcon(adapter: QuickActionsAdapter, drawable: Drawable, holder: RecyclerView.ViewHolder) {
    val ref = Ref.ObjectRef<Drawable>()
    ref.element = drawable
    ApplyDrawableOnceCoroutine(adapter, ref, holder, null).invoke(null, null)
}

fun applyCustomIcon(adapter: QuickActionsAdapter, path: String?, holder: RecyclerView.ViewHolder) {
    LoadUrlCoroutine(adapter, path, holder, null).invoke(null, null)
}
