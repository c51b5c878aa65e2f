package emu

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Collects the third remap flow of the view model; never returns.
 */
internal suspend fun collectRemapFlowThree(fragment: ConfigButtonEmuFragment) {
    // Index 2 marks the third slot, so emissions here never overwrite the other slots.
    fragment.viewModel.keyName.collect(RemapFlowCollectorBlock(fragment, 2))
}
