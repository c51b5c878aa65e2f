package emu

import kotlinx.coroutines.flow.collectLatest
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Runs the fragment's entries block over the view model's entries flow.
 */
internal suspend fun collectEntriesFlow(fragment: ConfigButtonEmuFragment) {
    // Suspends while the entries flow emits; every emitted list goes to the block in turn.
    fragment.viewModel.sensitivityIndex.collectLatest(EntriesCollectorBlock(fragment, null) as suspend (Any?) -> Unit)
}
