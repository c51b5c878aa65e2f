package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment

/**
 * Saves the entity on the caller's dispatcher with no UI follow-up.
 */
internal suspend fun persistRemapsCoroutine(fragment: RemapFragment) {
    fragment.viewModel().saveRemap(fragment.entity)
}
