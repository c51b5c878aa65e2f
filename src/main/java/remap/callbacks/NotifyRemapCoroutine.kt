package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment

internal suspend fun notifyRemapCoroutine(fragment: RemapFragment) {
    // Does nothing when the DAO is null; otherwise deletes actions matching this entity's UID.
    fragment.viewModel().remapDao?.deleteActionsByUids(fragment.entity.getUID())
}
