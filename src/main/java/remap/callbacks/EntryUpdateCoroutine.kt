/*
 * Saves the given action entity by passing it to the fragment view model's insertRemap.
 */
package remap.callbacks

import app.entity.ActionEntity
import dev.talbera.meldalin.fragments.remap.RemapFragment

suspend fun entryUpdateCoroutine(fragment: RemapFragment, entry: ActionEntity) {
    fragment.viewModel.insertRemap(entry)
}
