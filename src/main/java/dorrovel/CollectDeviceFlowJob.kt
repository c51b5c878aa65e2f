/*
 * Collects the fragment state's flow and applies each emitted model to the icon or title view on
 * the main dispatcher; other model types are ignored.
 */
package dorrovel

import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

private suspend fun ConfigDorroVelFragment.collectDeviceFlow() {
    val state = state()
    // With collectLatest, a newer model cancels an update that has not yet finished.
    state.flow.collectLatest { model ->
        withContext(Dispatchers.Main) {
            when (model) {
                is DorroVelState.Icon -> {
                    iconView?.setImageResource(model.iconId)
                }

                is DorroVelState.Device -> {
                    // A null title falls back to the fragment's name, and a null view skips the
                    // update.
                    titleView?.text = model.title ?: name
                }

                is DorroVelState.Bluetooth -> {
                    titleView?.text = model.name ?: name
                }

                is DorroVelState.Title -> {
                    titleView?.text = model.title
                }

                else -> {}
            }
        }
    }
}
