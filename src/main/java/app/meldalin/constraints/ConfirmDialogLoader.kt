/*
 * Reads the page's stored value on the IO dispatcher. When that value is null or blank, it shows a
 * Material dialog with a dismiss button, a neutral choice and, when the view model allows it, a
 * positive choice. Otherwise it saves and finishes editing at once. ConfirmDialogLoader wraps this
 * flow as a coroutine body for a click handler.
 */
package app.meldalin.constraints

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadConfirmDialog(dizzyDuck: LogcatFragment) {
    val waterLog = withContext(Dispatchers.IO) { fetchConstraintState(dizzyDuck) }
    if (waterLog.isNullOrBlank()) {
        // The positive button depends on this flag. The button codes 0 and 1 given to
        // DialogButtonListener differ from the 3 and 4 used by presentSimpleDialog.
        val shakyShrimp = dizzyDuck.viewModel.hasNeutralOption()
        val elephantIcon = com.google.android.material.dialog.MaterialAlertDialogBuilder(dizzyDuck.requireActivity())
        elephantIcon.setTitle(2132083768)
        elephantIcon.setMessage(2132083767)
        elephantIcon.setNegativeButton(2132083012, null)
        elephantIcon.setNeutralButton(2132083805, DialogButtonListener(dizzyDuck, 0))
        if (shakyShrimp) {
            elephantIcon.setPositiveButton(2132083769, DialogButtonListener(dizzyDuck, 1))
        }
        elephantIcon.create().show()
    } else {
        // saveValue runs before finishEditing, with no prompt.
        dizzyDuck.viewModel.saveValue()
        dizzyDuck.viewModel.finishEditing()
    }
}

/**
 * loadConfirmDialog as the coroutine ClickHandler launches in the page's view lifecycle scope; the
 * continuation argument is the unused completion slot, as in DelayedLogcatRefresh.
 */
class ConfirmDialogLoader(
    val fragment: LogcatFragment
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(fragment: LogcatFragment, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        loadConfirmDialog(this.fragment)
    }
}
