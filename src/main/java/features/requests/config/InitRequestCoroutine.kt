/*
 * Each value from the view model's login repository triggers loginBinding; collectLatest cancels
 * an unfinished block when a newer value arrives.
 */
package features.requests.config

import dev.talbera.meldalin.features.requests.ConfigRequestFragment
import kotlinx.coroutines.flow.collectLatest

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun InitRequestCoroutine(
    fragment: ConfigRequestFragment,
) {
    fragment
        .viewModel()
        .loginRepository
        .collectLatest {
            fragment.loginBinding()
        }
}
