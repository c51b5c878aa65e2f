/*
 * Reads the view model's current form values and turns the text fields into numbers. It copies
 * them onto the existing input event and emits that copy on saveRequests.
 */
package app.inputevent.ui

import app.entity.InputEventEntity
import kotlinx.coroutines.flow.first

suspend fun saveInputEvent(viewModel: ConfigInputEventViewModel) {
    val keyAction = viewModel.keyAction.value
    val keycode = viewModel.keycode.value
    // Keycode text that is not an integer, such as "" or "abc", becomes 0.
    val keycodeValue = keycode.toIntOrNull() ?: 0
    val repeat = viewModel.repeat.value
    // Repeat text that does not parse falls back to 1, so "" gives 1 and "3" gives 3.
    val repeatValue = repeat.toIntOrNull() ?: 1
    val metaState = viewModel.metaStateText.value
    val metaStateValue: Int

    // A blank meta state text is saved as no meta state
    if (metaState.isBlank()) {
        metaStateValue = 0
    } else {
        // Suspends until metaState has a value and takes only that first one.
        metaStateValue = viewModel.metaState.first()
    }

    val inputEvent = InputEventEntity.copyWith(
        viewModel.inputEvent,
        viewModel.icon.value,
        viewModel.results.value,
        keyAction.ordinal,
        keycodeValue,
        repeatValue,
        metaStateValue,
        viewModel.enabled.value,
        viewModel.extra.value,
    )

    viewModel.saveRequests.emit(inputEvent)
}
