package app.meldalin.constraints

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The macro constraints screen's save after a constraint editor's result (ConstraintResultListener
 * has put the constraint into the macro in memory and shown the progress bar): the macro is written
 * to its trigger_actions row, then its constraints are read again on the main thread, which hides
 * the progress bar. Launched as a coroutine block (scope, continuation); the continuation argument
 * of the constructor is the unused one of the suspend-lambda form its callers build.
 */
open class ConstraintUpdateCoroutine(
    private val fragment: MacrosConstraintsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { fragment.applyConstraintsLaunch() }.startCoroutineUninterceptedOrReturn(completion)
}

/** The save after the alarm dialog's result (its alarm is already set by the dialog). */
class AlarmConstraintUpdateCoroutine(fragment: MacrosConstraintsFragment, continuation: Continuation<*>?) :
    ConstraintUpdateCoroutine(fragment, continuation)

/** The save after the app picker's (or the playback-state picker's) result. */
class AppConstraintUpdateCoroutine(fragment: MacrosConstraintsFragment, continuation: Continuation<*>?) :
    ConstraintUpdateCoroutine(fragment, continuation)

/** The save after the Bluetooth device picker's result. */
class BluetoothConstraintUpdateCoroutine(fragment: MacrosConstraintsFragment, continuation: Continuation<*>?) :
    ConstraintUpdateCoroutine(fragment, continuation)
