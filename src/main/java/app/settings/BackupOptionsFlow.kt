/*
 * Provides a cold flow of backup-section entries, each pairing a distinct single-bit mask with a
 * label read from the fragment's string resources. Every collection re-runs the same fifteen emits
 * in the same fixed order.
 */
package app.settings

import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.preferences.BackupFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits each backup section's bit flag together with its label. */
class BackupOptionsFlow(val fragment: BackupFragment): Flow<Pair<Int, String>>  {
    /**
     * Labels are resolved when the flow is collected, so the fragment must be attached at that
     * point. Each mask holds exactly one distinct bit, from bit 0 to bit 14, so any set of them
     * combines with OR without clashing, e.g. 1 or (1 shl 2) = 5.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Int, String>>) {
        collector.emit(Pair(1, fragment.getString(R.string.settings)))
        collector.emit(Pair(1 shl 1, fragment.getString(R.string.power_manu)))
        collector.emit(Pair(1 shl 2, fragment.getString(R.string.backup)))
        collector.emit(Pair(1 shl 3, fragment.getString(R.string.restore)))
        collector.emit(Pair(1 shl 4, fragment.getString(R.string.receive)))
        collector.emit(Pair(1 shl 5, fragment.getString(R.string.device)))
        // Emission order differs from bit order. Bit 13 is emitted between bits 5 and 6, and bit
        // 14 between bits 8 and 9, so collectors see this list order rather than ascending masks.
        collector.emit(Pair(1 shl 13, fragment.getString(R.string.bluetooth)))
        collector.emit(Pair(1 shl 6, fragment.getString(R.string.bt)))
        collector.emit(Pair(1 shl 7, fragment.getString(R.string.volume)))
        collector.emit(Pair(1 shl 8, fragment.getString(R.string.mouse)))
        collector.emit(Pair(1 shl 14, fragment.getString(R.string.more_actions)))
        collector.emit(Pair(1 shl 9, fragment.getString(R.string.connectivity)))
        collector.emit(Pair(1 shl 10, fragment.getString(R.string.display)))
        collector.emit(Pair(1 shl 11, fragment.getString(R.string.home)))
        collector.emit(Pair(1 shl 12, fragment.getString(R.string.prefs_screen)))
    }
}
