package emu

import emuaction.ConfigButtonEmuAction
import kotlinx.coroutines.flow.StateFlow

/**
 * Copies the current view-model values into the settings object, then emits it once on
 * savedSettings.
 */
internal suspend fun configSettingsSaver(viewModel: ConfigButtonEmuViewModel) {
    val settings: ConfigButtonEmuAction = viewModel.settings
    val intFlow: StateFlow<Int> = viewModel.type

    // Type 3 always stores a repeat count of 1, whatever the repeat count field holds.
    if (intFlow.value == 3) {
        settings.repeatCount = 1
    } else {
        settings.repeatCount = viewModel.repeatCount.value
    }

    settings.type = intFlow.value
    settings.delay = viewModel.delay.value
    settings.interval = viewModel.interval.value

    val selectedType: Int = intFlow.value
    val remoteAddressFlow: StateFlow<String> = viewModel.remoteAddress
    val remoteUserFlow: StateFlow<String> = viewModel.remoteUser
    val remotePasswordFlow: StateFlow<String> = viewModel.remotePassword

    when (selectedType) {
        1 -> {
            settings.host = viewModel.host.value
            // A blank or non-numeric port falls back to 23.
            settings.port = viewModel.port.value.toIntOrNull() ?: 23
            settings.remotePassword = remotePasswordFlow.value
            settings.remoteUser = remoteUserFlow.value
            settings.remoteAddress = remoteAddressFlow.value
        }
        2 -> {
            settings.remotePassword = remotePasswordFlow.value
            settings.remoteUser = remoteUserFlow.value
            settings.remoteAddress = remoteAddressFlow.value
        }
        3 -> {
            val keycodeText: String = viewModel.keyCode.value
            // A blank or non-numeric key code is stored as 0.
            settings.keyCode = keycodeText.toIntOrNull() ?: 0
            settings.controlEnabled = viewModel.controlEnabled.value
            settings.controlValue = viewModel.controlValue.value
            settings.primaryValue = viewModel.primaryValue.value
            settings.secondaryValue = viewModel.secondaryValue.value
        }
        else -> {
            val text: String = viewModel.keyCode.value
            settings.keyCode = text.toIntOrNull() ?: 0
        }
    }

    // Emitted after all fields are set, so collectors see the finished settings.
    viewModel.savedSettings.emit(settings)
}
