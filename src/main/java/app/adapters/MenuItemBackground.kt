package app.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * The colour layer of a menu item's background (MenuAdapter swaps it into the item's layer list when
 * the user picked a background colour other than the default): a rounded rectangle filled with
 * [fillColor]; the focused state's layer also gets a 2 dp outline in [outlineColor].
 */
fun menuItemBackground(context: Context, fillColor: Int, outlineColor: Int, focused: Boolean): Drawable {
    val density = context.resources.displayMetrics.density
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = 8 * density
        setColor(fillColor)
        if (focused) {
            setStroke((2 * density).toInt(), outlineColor)
        }
    }
}
