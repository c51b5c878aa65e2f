/*
 * Copies the view model's current form values into its action object and then emits that object on
 * the view model's event buffer. The mode index decides which fields are written. Mode 3 pins
 * sortIndex to 1 and copies the repeat and version fields. Modes 1 and 2 copy the text fields. Any
 * other mode copies only the parsed key code. Each flow is read once through `.value`, so nothing
 * here suspends until the final emit.
 */
package emu

import app.model.Action as ConfigButtonEmuAction
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend fun configSettingsSaver(viewModel: ConfigButtonEmuViewModel) {
    // The action object is changed in place, and this same instance is what gets emitted, so
    // collectors see the mutated object rather than a copy.
    val settings: ConfigButtonEmuAction = viewModel.action
    // Each cast assumes the flow's element type; a flow holding another type fails with
    // ClassCastException.
    val intFlow: StateFlow<Int> = viewModel.modeIndex as StateFlow<Int>

    // Mode 3 ignores the sensitivity index and always stores 1.
    if (intFlow.value == 3) {
        settings.sortIndex = 1
    } else {
        settings.sortIndex = viewModel.sensitivityIndex.value as Int
    }

    settings.flags = intFlow.value
    settings.pressDelay = viewModel.intervalMs.value as Long
    settings.releaseDelay = viewModel.holdMs.value as Long

    val selectedType: Int = intFlow.value
    val remoteAddressFlow: StateFlow<String> = viewModel.noteText as StateFlow<String>
    val remoteUserFlow: StateFlow<String> = viewModel.extraText as StateFlow<String>
    val remotePasswordFlow: StateFlow<String> = viewModel.keyName as StateFlow<String>

    when (selectedType) {
        1 -> {
            settings.label = viewModel.labelText.value as String
            // Blank or non-numeric text falls back to 23, so "abc" stores 23 and "7" stores 7.
            settings.category = (viewModel.repeatCountText.value as String).toIntOrNull() ?: 23
            settings.shortcut = remotePasswordFlow.value
            settings.packageLabel = remoteUserFlow.value
            settings.iconPath = remoteAddressFlow.value
        }
        // Mode 2 leaves label and category untouched, so they keep whatever the action held
        // before.
        2 -> {
            settings.shortcut = remotePasswordFlow.value
            settings.packageLabel = remoteUserFlow.value
            settings.iconPath = remoteAddressFlow.value
        }
        3 -> {
            val keycodeText: String = viewModel.keyCodeText.value as String
            // Non-numeric key code text, such as "" or "4x", stores 0.
            settings.repeatCount = keycodeText.toIntOrNull() ?: 0
            settings.enabled = viewModel.repeatEnabled.value as Boolean
            settings.retryCount = viewModel.pressCount.value as Int
            settings.minVersion = viewModel.holdDelay.value as Int
            settings.maxVersion = viewModel.releaseDelay.value as Int
        }
        else -> {
            val text: String = viewModel.keyCodeText.value as String
            settings.repeatCount = text.toIntOrNull() ?: 0
        }
    }

    (viewModel.eventBuffer as MutableSharedFlow<Any?>).emit(settings)
}
