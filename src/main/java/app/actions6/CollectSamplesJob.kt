package app.actions6

import dev.talbera.meldalin.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectSamplesJob(private val fragment: MenuActionDialogFragment) {
    suspend fun run() {
        val ids = Constants.rowIds
        val samples = ArrayList<Any>()
        // Only the first five ids are sampled.
        for (i in 0 until 5) {
            samples.add(MenuActionDialogFragment.buildItemInfo(fragment, ids[i]))
        }
        // showSamples touches the UI, so it is switched to the main dispatcher.
        withContext(Dispatchers.Main) {
            fragment.showSamples(samples)
        }
    }
}
