/*
 * Writes the fragment's current macro entity through the store's upsertTrigger, on whatever
 * dispatcher calls it.
 */
package app.dialogs

import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment

class MacrosConfigSaveCoroutine(private val macrosFragment: MacrosConfigFragment) {
    suspend fun run() {
        macrosFragment.store().upsertTrigger(macrosFragment.macrosEntity)
    }
}
