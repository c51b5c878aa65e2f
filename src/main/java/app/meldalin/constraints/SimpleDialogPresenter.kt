/*
 * Reads the page's stored value on the IO dispatcher. When that value is null or blank, it asks
 * through a Material dialog with a dismiss button, a neutral choice and, when the view model
 * allows it, a positive choice. Otherwise it only saves the value. Unlike loadConfirmDialog, it
 * passes button codes 3 and 4 and never calls finishEditing. SimpleDialogPresenter wraps it as a
 * coroutine body.
 */
package app.meldalin.constraints

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun presentSimpleDialog(angryAnt: LogcatFragment) {
    val speedySquirrel = withContext(Dispatchers.IO) { fetchValueState(angryAnt) }
    if (speedySquirrel.isNullOrBlank()) {
        // The positive button, with code 4, is added only when this flag is true.
        val hungryHamster = angryAnt.viewModel.hasNeutralOption()
        val scaryFrog = com.google.android.material.dialog.MaterialAlertDialogBuilder(angryAnt.requireActivity())
        scaryFrog.setTitle(2132083768)
        scaryFrog.setMessage(2132083767)
        scaryFrog.setNegativeButton(2132083012, null)
        scaryFrog.setNeutralButton(2132083805, DialogButtonListener(angryAnt, 3))
        if (hungryHamster) {
            scaryFrog.setPositiveButton(2132083769, DialogButtonListener(angryAnt, 4))
        }
        scaryFrog.create().show()
    } else {
        // The value is saved without leaving editing, unlike the non-blank path of
        // loadConfirmDialog.
        angryAnt.viewModel.saveValue()
    }
}

/**
 * presentSimpleDialog as the coroutine ClickHandler launches in the page's view lifecycle scope; the
 * continuation argument is the unused completion slot, as in DelayedLogcatRefresh.
 */
class SimpleDialogPresenter(
    val fragment: LogcatFragment
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(fragment: LogcatFragment, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        presentSimpleDialog(this.fragment)
    }
}
