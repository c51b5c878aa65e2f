package emu

import kotlinx.coroutines.flow.collectLatest
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment

/**
 * Runs the fragment's key block over the view model's keys flow.
 */
internal suspend fun collectKeysFlow(fragment: ConfigButtonEmuFragment) {
    // Suspends for as long as the keys flow keeps emitting; the block sees each emitted value in
    // order.
    fragment.viewModel.modeIndex.collectLatest(KeyFlowCollectorBlock(fragment, null) as suspend (Any?) -> Unit)
}
