package emu

import G4.U_2
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Runs the fragment's selected-state block over the view model's selected state flow.
 */
internal suspend fun collectSelectedStateFlow(fragment: ConfigButtonEmuFragment) {
    // Suspends while the selected state flow emits, passing each value to the block in order.
    U_2.h(fragment.viewModel.selectedState, SelectedStateCollectorBlock(fragment))
}
