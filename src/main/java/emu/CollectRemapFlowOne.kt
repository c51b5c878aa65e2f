package emu

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Collects the first remap flow of the view model; never returns.
 */
internal suspend fun collectRemapFlowOne(fragment: ConfigButtonEmuFragment) {
    // Index 0 tells the shared collector block which of the five remap slots this flow feeds.
    fragment.viewModel.labelText.collect(RemapFlowCollectorBlock(fragment, 0))
}
