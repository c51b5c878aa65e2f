package app.dialogs

import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.CoroutineScope

class MacrosLoadCoroutine(
    val fragment: MacrosConfigFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without an id there is nothing to look up, and the current trigger stays as it is.
        if (!this.fragment.hasId) return

        // A lookup that finds no trigger leaves the fragment's trigger unchanged rather than
        // setting it to null.
        this.fragment.configStore()
            .actionRepository.findTrigger(this.fragment.triggerId)?.let {
                this.fragment.trigger = it
            }
    }
}
