package emu

import G4.U_2
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Suspends until the primary value flow stops, forwarding each value to a collector block bound to
 * this fragment.
 */
internal suspend fun primaryFlowCollector(fragment: ConfigButtonEmuFragment) {
    val viewModel: ConfigButtonEmuViewModel = fragment.viewModel
    U_2.h(viewModel.primaryValue, PrimaryCollectorBlock(fragment, null))
}
