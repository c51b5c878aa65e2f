/*
 * Looks up the request matching the fragment's uid through the view model's repository, then binds
 * it to the fragment on the main dispatcher.
 */
package features.requests.config

import dev.talbera.meldalin.features.requests.ConfigRequestFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun LoadRequestUidCoroutine(
    fragment: ConfigRequestFragment,
) {
    val request =
        fragment
            .viewModel()
            .requestRepository
            .findRequestByUid(fragment.uid)

    withContext(Dispatchers.Main) {
        fragment.bindRequest(request)
    }
}
