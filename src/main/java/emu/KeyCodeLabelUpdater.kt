package emu

import app.binding.SettingsBaseBinding
import android.view.KeyEvent

/**
 * Updates the label view with the resolved key name from KeyCodeResolver,
 * stripping the KEYCODE_ prefix and replacing underscores with spaces.
 * Shows "Unknown" when the resolved label is just the key code number.
 */
internal suspend fun keyCodeLabelUpdater(keyCode: Int, binding: SettingsBaseBinding) {
    val name = KeyEvent.keyCodeToString(keyCode)
    // For example "KEYCODE_MEDIA_PLAY" becomes "MEDIA PLAY"; names without the prefix keep their
    // text.
    val label = name.removePrefix("KEYCODE_").replace("_", " ")
    // A label equal to the plain number, such as "999", means the resolver found no name for it.
    if (label != keyCode.toString()) {
        binding.labelText.text = label
    } else {
        binding.labelText.text = "Unknown"
    }
}
