/*
 * Collects pressCount with plain collect, so RemapFlowCollectorBlock case 5 handles every value in
 * order.
 */
package emu

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

internal suspend fun stateFlowCollector(fragment: ConfigButtonEmuFragment) {
    val viewModel: ConfigButtonEmuViewModel = fragment.viewModel
    viewModel.pressCount.collect(RemapFlowCollectorBlock(fragment, 5))
}
