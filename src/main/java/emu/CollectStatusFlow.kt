package emu

import kotlinx.coroutines.flow.collectLatest
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Runs the fragment's status block over the view model's status flow.
 */
internal suspend fun collectStatusFlow(fragment: ConfigButtonEmuFragment) {
    // Suspends while the status flow emits; every value goes to the block in order.
    fragment.viewModel.holdMs.collectLatest(StatusCollectorBlock(fragment, null) as suspend (Any?) -> Unit)
}
