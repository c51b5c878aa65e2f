/*
 * Shows a short toast for each value the state's uid flow emits while collecting.
 */
package dorrovel

import android.widget.Toast
import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment

private suspend fun ConfigDorroVelFragment.observeState() {
    val state = state()
    state.uid.collect { value ->
        Toast.makeText(requireContext(), value, Toast.LENGTH_SHORT).show()
    }
}
