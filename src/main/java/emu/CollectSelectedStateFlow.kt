package emu

import kotlinx.coroutines.flow.collectLatest
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Runs the fragment's selected-state block over the view model's selected state flow.
 */
internal suspend fun collectSelectedStateFlow(fragment: ConfigButtonEmuFragment) {
    // Suspends while the selected state flow emits, passing each value to the block in order.
    fragment.viewModel.events.collectLatest(SelectedStateCollectorBlock(fragment, null) as suspend (Any?) -> Unit)
}
