package app.config.ui

import app.entity.IntentEntity
import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes [entity] to the database, then notifies the fragment on the main thread.
 */
suspend fun insertIntentCoroutine(fragment: ConfigIntentFragment, entity: IntentEntity) {
  // The fragment is notified only after insert returns; if insert throws, onIntentSaved is never
  // called.
  fragment.viewModel.dao.insertIntent(entity)
  withContext(Dispatchers.Main) { fragment.onIntentSaved() }
}
