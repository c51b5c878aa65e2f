package app.config.ui

import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Passes each value of [ConfigIntentViewModel.intentChanges] to the fragment, cancelling the
 * handling of the previous value when a new one arrives.
 */
suspend fun collectIntentChangesCoroutine(fragment: ConfigIntentFragment) {
  // A new value cancels a slow onIntentChanged still in progress, so only the latest change is
  // applied fully.
  fragment.viewModel.intentChanges.collectLatest { fragment.onIntentChanged(it) }
}
