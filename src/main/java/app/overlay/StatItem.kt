package app.overlay

import android.graphics.drawable.Drawable

/**
 * One row of the info overlay's table: the value, its icon (none when icons are hidden), its
 * label, whether the icon keeps its own colours (an app icon or weather picture) instead of the
 * icon colour, and the value's minimum width in pixels.
 */
class StatItem(
    val text: String,
    val icon: Drawable?,
    val label: String,
    val keepOriginalColors: Boolean = false,
    val minWidth: Int = 0
)
