package app.config.ui

import dev.talbera.meldalin.features.intents.ConfigIntentFragment

/**
 * Passes each value of [ConfigIntentViewModel.inputMode] to the fragment. The flow never
 * completes, so this only ends by cancellation.
 */
suspend fun observeOptionsCoroutine(fragment: ConfigIntentFragment) {
  // Values are handled one at a time in arrival order, none skipped.
  fragment.viewModel.inputMode.collect { fragment.onInputModeChanged(it) }
}
