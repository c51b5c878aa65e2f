/*
 * Holds the views of one list row, found by the tags "eye", "label" and "handle". Each tag must
 * exist, and the eye container's first child must be a CheckBox.
 */
package app.settings

import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RowViewHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
    @JvmField
    val eyeView: FrameLayout = layout.findViewWithTag("eye")
    @JvmField
    val eyeCheckBox: CheckBox = eyeView.getChildAt(0) as CheckBox
    @JvmField
    val labelView: TextView = layout.findViewWithTag("label")
    @JvmField
    val handleView: ImageView = layout.findViewWithTag("handle")
}
