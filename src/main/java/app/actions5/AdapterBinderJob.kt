package app.actions5

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The list load that BaseLoadingFragment.observeState launches on the IO dispatcher: the screen's
 * loadItems runs there, then, on the main thread, the rows go into the screen's list model, the
 * progress bar hides and onDataReady is told. The continuation argument is the Java callers' placeholder; the coroutine
 * this runs in supplies the real one.
 */
class AdapterBinder(private val fragment: BaseLoadingFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val items = fragment.loadItems() as List<*>
        withContext(Dispatchers.Main) {
            fragment.getViewModel().setItems(items)
            // The load is done: the progress bar that onResume showed hides, as FrameRefreshCallback hides it.
            fragment.binding!!.progressIndicator.visibility = View.GONE
            fragment.onDataReady()
        }
    }
}
