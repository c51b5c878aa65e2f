package emu

import kotlinx.coroutines.flow.collectLatest
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Runs the fragment's pending block over the view model's pending flow.
 */
internal suspend fun collectPendingFlow(fragment: ConfigButtonEmuFragment) {
    // Suspends while the pending flow emits; every value goes to the block in order.
    fragment.viewModel.intervalMs.collectLatest(PendingCollectorBlock(fragment, null) as suspend (Any?) -> Unit)
}
