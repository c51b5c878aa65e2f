package metrics

import android.content.Context
import android.graphics.Paint
import java.util.Locale

/**
 * Text widths of the info overlay's values. A value's width is kept per stat key at the widest
 * seen, so a row does not shrink and jump as its digits change; the overlay clears the cache
 * when its text settings change.
 */
object OverlayMetrics {
    @JvmField
    val widthCache = HashMap<String, Float>()

    @JvmStatic
    fun measureWidth(key: String, text: String, paint: Paint): Float {
        val width = paint.measureText(text)
        val widest = widthCache[key]
        if (widest != null && widest >= width) return widest
        widthCache[key] = width
        return width
    }

    /** The CPU load as the overlay shows it: one decimal and a percent sign, "100%" from 99.95 on. */
    @JvmStatic
    fun formatCpuLoad(load: String): String {
        val value = load.trim().removeSuffix("%").toDoubleOrNull() ?: return load.trim()
        return if (value >= 99.95) "100%" else String.format(Locale.getDefault(), "%.1f%%", value)
    }

    /**
     * Called when the layout mode switches between the table and the flow layout, which a view
     * inflates only when it is made, so the overlay's window needs a new view. The host that adds
     * the overlay's window is not in the project, so there is no window here to replace the view
     * in: the view keeps its layout until it is made again.
     */
    @JvmStatic
    fun recreateOverlay(context: Context) {
    }
}
