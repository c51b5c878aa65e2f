package emu

import G4.U_2
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Runs the fragment's status block over the view model's status flow.
 */
internal suspend fun collectStatusFlow(fragment: ConfigButtonEmuFragment) {
    // Suspends while the status flow emits; every value goes to the block in order.
    U_2.h(fragment.viewModel.status, StatusCollectorBlock(fragment))
}
