/*
 * Collects every result the view model emits with a ResultHandler built for the fragment.
 */
package app.inputevent.ui

import app.dispatch2.ResultHandler
import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment

suspend fun observeInputEvent(fragment: ConfigInputEventFragment) {
    fragment.viewModel().results.collect(ResultHandler(8, fragment))
}
