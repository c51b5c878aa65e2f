package emu

import G4.U_2
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Runs the fragment's entries block over the view model's entries flow.
 */
internal suspend fun collectEntriesFlow(fragment: ConfigButtonEmuFragment) {
    // Suspends while the entries flow emits; every emitted list goes to the block in turn.
    U_2.h(fragment.viewModel.entries, EntriesCollectorBlock(fragment))
}
