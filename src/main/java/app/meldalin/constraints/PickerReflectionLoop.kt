/*
 * Calls a method obtained by reflection on a NumberPicker with a fixed boolean, first after 300 ms
 * and then every 100 ms, until the scope is cancelled.
 */
package app.meldalin.constraints

import android.widget.NumberPicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PickerReflectionLoop(
    val host: AlarmDialogFragment,
    val picker: NumberPicker,
    val token: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        // keep invoking the reflected method on the picker while the scope is active
        while (scope.isActive) {
            // Any failure, including a missing method, is swallowed, so the loop keeps running.
            runCatching {
                val method = this.host.reflectedMethod.value as java.lang.reflect.Method?
                method?.invoke(this.picker, this.token)
            }
            delay(100L)
        }
    }
}
