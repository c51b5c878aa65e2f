package emu

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Collects the fourth remap flow of the view model; never returns.
 */
internal suspend fun collectRemapFlowFour(fragment: ConfigButtonEmuFragment) {
    // Index 3 marks the fourth slot; indices run 0 to 4 across the five flows.
    fragment.viewModel.extraText.collect(RemapFlowCollectorBlock(fragment, 3))
}
