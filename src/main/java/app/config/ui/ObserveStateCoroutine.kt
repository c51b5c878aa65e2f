package app.config.ui

import dev.talbera.meldalin.features.intents.ConfigIntentFragment

/**
 * Passes each value of [ConfigIntentViewModel.confirmAddButton] to the fragment. The flow never
 * completes, so this only ends by cancellation.
 */
suspend fun observeStateCoroutine(fragment: ConfigIntentFragment) {
  // Every value is handled to completion in order; a slow handler delays later values rather than
  // skipping them.
  fragment.viewModel.confirmAddButton.collect { fragment.onConfirmAddButtonChanged(it) }
}
