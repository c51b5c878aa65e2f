package app.config.ui

import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the intent with the fragment's [ConfigIntentFragment.uid] from the database and hands it
 * to the fragment on the main thread.
 */
suspend fun loadIntentCoroutine(fragment: ConfigIntentFragment) {
  // This runs on the caller's dispatcher; only the binding is moved to the main thread, because
  // views may only be touched there.
  val intent = fragment.viewModel.intentDao.getIntent(fragment.uid)
  withContext(Dispatchers.Main) { fragment.bindIntent(intent) }
}
