package monitor

import android.graphics.Typeface
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the typeface the info overlay uses for its "default" font; null means Typeface.DEFAULT. */
object ProcessMonitor {
    @JvmField
    val defaultTypeface = MutableStateFlow<Typeface?>(null)
}
