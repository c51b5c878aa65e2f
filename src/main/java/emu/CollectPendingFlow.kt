package emu

import G4.U_2
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Runs the fragment's pending block over the view model's pending flow.
 */
internal suspend fun collectPendingFlow(fragment: ConfigButtonEmuFragment) {
    // Suspends while the pending flow emits; every value goes to the block in order.
    U_2.h(fragment.viewModel.pending, PendingCollectorBlock(fragment))
}
