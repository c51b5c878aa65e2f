package app.adapters

import android.widget.ImageView
import android.widget.TextView
import dev.talbera.meldalin.R

/**
 * The action list's row holder under the names its adapter (ActionModelAdapter) gives it: the
 * holder is ActionHolder (same constructor: adapter, view, context); imageView is its badge, and
 * iconLabel the text shown in place of the icon when an action has none.
 */
typealias MyViewHolder = ActionHolder

val ActionHolder.imageView: ImageView get() = badgeView

val ActionHolder.iconLabel: TextView get() = itemView.findViewById(R.id.action_icon_label)
