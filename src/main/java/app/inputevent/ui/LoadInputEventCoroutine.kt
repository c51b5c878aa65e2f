/*
 * Looks up the input event that matches the fragment's uid through the DAO, then switches to the
 * main dispatcher to show it in the fragment.
 */
package app.inputevent.ui

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadInputEvent(fragment: ConfigInputEventFragment) {
    val inputEvent = fragment.viewModel().inputEventDao.findByUid(fragment.uid)

    withContext(Dispatchers.Main) {
        showInputEvent(fragment, inputEvent)
    }
}
