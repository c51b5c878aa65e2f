/*
 * Re-runs collectInputEvent for the fragment on each inputEvents emission, cancelling any
 * unfinished run when a newer value arrives.
 */
package app.inputevent.ui

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun collectInputEvents(fragment: ConfigInputEventFragment) {
    fragment.viewModel().inputEvents.collectLatest {
        collectInputEvent(fragment)
    }
}
