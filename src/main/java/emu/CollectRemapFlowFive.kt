package emu

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Collects the fifth remap flow of the view model; never returns.
 */
internal suspend fun collectRemapFlowFive(fragment: ConfigButtonEmuFragment) {
    // Index 4 is the last slot, matching the fifth and final remap flow.
    fragment.viewModel.noteText.collect(RemapFlowCollectorBlock(fragment, 4))
}
