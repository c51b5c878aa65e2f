/*
 * Refreshes the fragment's bindings for each value the view model's description flow emits,
 * suspending until that flow completes.
 */
package features.requests.config

import dev.talbera.meldalin.features.requests.ConfigRequestFragment

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun ObserveRequestCoroutine(
    fragment: ConfigRequestFragment,
) {
    fragment
        .viewModel()
        .description
        .collect {
            fragment.refreshBindings()
        }
}
