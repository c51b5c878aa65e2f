package remap.callbacks

import android.content.Context
import android.view.KeyEvent

/**
 * The label a key mapping is shown under (LoadVariableValues' key mapping choices): the mapping's own
 * label when it has one, else the name of its key code without the KEYCODE_ prefix.
 */
class KeyLabels {
    fun resolveKeyLabel(context: Context, label: String?, keyCode: Int): String =
        if (!label.isNullOrBlank()) label else KeyEvent.keyCodeToString(keyCode).removePrefix("KEYCODE_")

    companion object {
        @JvmField val resolver = KeyLabels()
    }
}
