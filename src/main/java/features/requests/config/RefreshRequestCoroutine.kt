/*
 * Inserts the given request through the view model's DAO, then refreshes the fragment's bindings
 * on the main dispatcher.
 */
package features.requests.config

import dev.talbera.meldalin.features.requests.ConfigRequestFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.entity.RequestEntity as Request

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun RefreshRequestCoroutine(
    fragment: ConfigRequestFragment,
    request: Request,
) {
    fragment
        .viewModel()
        .requestDao
        .insertRequest(request)

    // The refresh runs only after the insert has returned.
    withContext(Dispatchers.Main) {
        fragment.refreshBindings()
    }
}
