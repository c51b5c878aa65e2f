/*
 * Collects holdDelay with collectLatest and passes each value to a BalanceLabelUpdater; a newer
 * value cancels an unfinished update.
 */
package emu

import kotlinx.coroutines.flow.collectLatest
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

internal suspend fun primaryFlowCollector(fragment: ConfigButtonEmuFragment) {
    val viewModel: ConfigButtonEmuViewModel = fragment.viewModel
    viewModel.holdDelay.collectLatest(BalanceLabelUpdater(fragment, null) as suspend (Any?) -> Unit)
}
