package app.overlay

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

/** The views of one table row of the info overlay, kept so the row is reused on each refresh. */
class RowViews(
    val row: TableRow,
    val label: TextView?,
    val container: LinearLayout,
    val icon: ImageView,
    val valueText: TextView
)
