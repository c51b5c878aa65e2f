package app.config.ui

import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Passes each value of [ConfigIntentViewModel.keyChanges] to the fragment, cancelling the
 * handling of the previous value when a new one arrives.
 */
suspend fun observeListCoroutine(fragment: ConfigIntentFragment) {
  // Only the newest key list is fully handled; work for an older list is cancelled when a newer
  // one arrives.
  fragment.viewModel.keyChanges.collectLatest { fragment.onKeysChanged(it) }
}
