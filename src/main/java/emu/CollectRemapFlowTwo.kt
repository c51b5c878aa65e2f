package emu

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Collects the second remap flow of the view model; never returns.
 */
internal suspend fun collectRemapFlowTwo(fragment: ConfigButtonEmuFragment) {
    // Index 1 marks the second slot; each flow needs its own distinct index.
    fragment.viewModel.repeatCountText.collect(RemapFlowCollectorBlock(fragment, 1))
}
