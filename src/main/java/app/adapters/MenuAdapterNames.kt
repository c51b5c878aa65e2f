package app.adapters

import android.widget.ImageView
import android.widget.TextView
import app.model.Action
import kotlinx.coroutines.CoroutineScope

/**
 * The menu adapter's (MenuAdapter, ItemIconBinder) names for its holders and bind steps. The row
 * holder is BaseActionViewHolder (icon = actionIcon, title = label, iconView() = getActionIcon());
 * its three kinds are told apart as IconLoadCoroutine does: the grid holder gets its drawable
 * tinted, the list holder its view tinted, and the compact one the custom focus background. The
 * focus listener is FocusHighlightListener, built from the same arguments as in
 * FocusImageCoroutine. Each bind step is the project's own coroutine for it, run on the caller's
 * dispatcher; an action's name is its label, as in ActionModelAdapter.
 */
typealias MenuViewHolder = BaseActionViewHolder

typealias TintedViewHolder = GridActionViewHolder

typealias ImageViewHolder = ListActionViewHolder

typealias FocusableViewHolder = CompactActionViewHolder

typealias ItemSelectCallback = FocusHighlightListener

var BaseActionViewHolder.icon: ImageView?
    get() = actionIcon
    set(value) {
        actionIcon = value
    }

var BaseActionViewHolder.title: TextView?
    get() = label
    set(value) {
        label = value
    }

fun BaseActionViewHolder.iconView(): ImageView = getActionIcon()

val Action.name: String? get() = label

fun ApplyGifIcon(isGif: Boolean, adapter: MenuAdapter, holder: BaseActionViewHolder, path: String?): suspend CoroutineScope.() -> Any? =
    { FocusImageCoroutine(isGif, adapter, holder, path, null).invoke(this, null) }

fun ApplyDrawableIcon(adapter: MenuAdapter, drawable: android.graphics.drawable.Drawable, holder: BaseActionViewHolder): suspend CoroutineScope.() -> Any? =
    { DrawableLoadCoroutine(adapter, drawable, holder, null).invoke(this, null) }

fun LoadCustomIcon(adapter: MenuAdapter, path: String?, holder: BaseActionViewHolder): suspend CoroutineScope.() -> Any? =
    { ImageLoadCoroutine(adapter, path, holder, null).invoke(this, null) }

fun ApplyActionIcon(holder: BaseActionViewHolder, item: Action, drawable: android.graphics.drawable.Drawable, adapter: MenuAdapter): suspend CoroutineScope.() -> Any? =
    { IconLoadCoroutine(holder, item, drawable, adapter, null).invoke(this, null) }

fun ApplyItemName(holder: BaseActionViewHolder, item: Action): suspend CoroutineScope.() -> Any? =
    { ActionNameCoroutine(holder, item.name, null).invoke(this, null) }

fun ApplyLabelText(holder: BaseActionViewHolder, label: String?): suspend CoroutineScope.() -> Any? =
    { ActionNameCoroutine(holder, label, null).invoke(this, null) }
