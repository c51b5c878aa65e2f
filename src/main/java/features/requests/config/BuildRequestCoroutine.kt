/*
 * Copies the view model's field states into an updated request and emits it on the event channel.
 */
package features.requests.config

import app.entity.RequestEntity

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun BuildRequestCoroutine(
    viewModel: RequestViewModel,
) {
    val requestFlow = viewModel.eventChannel
    // Enabled is true only when its state holds true; each other cast throws on null or a
    // mismatched type.
    val request =
        RequestEntity.copyWith(
            viewModel.request,
            viewModel.titleState.value as String,
            viewModel.descriptionState.value as String,
            viewModel.urlState.value as String,
            viewModel.methodState.value as HttpMethod,
            viewModel.bodyState.value as String,
            viewModel.enabledState.value == true,
            viewModel.headersState.value as String,
        )

    requestFlow.emit(request)
}
