package features.requests.config

import model.Request

/**
 * Snapshots the current field values into one Request and emits it; later field changes need
 * another call.
 */
@Suppress("NOTHING_TO_INLINE")
private suspend inline fun BuildRequestCoroutine(
    viewModel: RequestViewModel,
) {
    val requestFlow = viewModel.requestFlow
    val request =
        Request(
            uid = viewModel.uid,
            name = viewModel.name.value,
            description = viewModel.description.value,
            icon = viewModel.icon.value,
            method = viewModel.method.value,
            url = viewModel.url.value,
            showResultBubble = viewModel.show_result.value,
            data = viewModel.data.value,
        )

    // Suspends while a collector or buffer cannot take the request.
    requestFlow.emit(request)
}
