/*
 * Collects releaseDelay with collectLatest and passes each value to a SensitivityLabelUpdater; a
 * newer value cancels an unfinished update.
 */
package emu

import kotlinx.coroutines.flow.collectLatest
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

internal suspend fun secondaryFlowCollector(fragment: ConfigButtonEmuFragment) {
    val viewModel: ConfigButtonEmuViewModel = fragment.viewModel
    viewModel.releaseDelay.collectLatest(SensitivityLabelUpdater(fragment, null) as suspend (Any?) -> Unit)
}
