package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Fetches the remap name, then hands it to the fragment on the main thread.
internal suspend fun loadNamedRemapCoroutine(fragment: RemapFragment) {
    // Runs on the caller's dispatcher; only the fragment update below is moved to the main thread.
    val name = fragment.getButtonLabel()
    withContext(Dispatchers.Main) {
        fragment.showButtonLabel(name)
    }
}
