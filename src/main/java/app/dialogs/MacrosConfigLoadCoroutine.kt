package app.dialogs

import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MacrosConfigLoadCoroutine(private val macrosFragment: MacrosConfigFragment) {
    suspend fun run() {
        //reload from ddbb
        val t = macrosFragment.store().dao.findById(macrosFragment.macrosEntity.uid)
        // A missing row leaves the current in-memory entity in place instead of clearing it.
        if (t != null) macrosFragment.macrosEntity = t
        //update summary in main thread
        withContext(Dispatchers.Main) {
            // Touches views, so it must run on the main dispatcher.
            ConstraintsSummaryUpdater(macrosFragment).run()
        }
    }
}
