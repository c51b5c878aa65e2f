package app.meldalin.constraints

import app.actions.constraintsSetItemJob
import app.data.ConstraintEntity
import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment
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

/** The save after the HDMI input dialog's pick (HdmiInputConstraintAction kind 1; the macro holds the constraint). */
class ConstraintsLoadContinuation(fragment: MacrosConstraintsFragment, continuation: Continuation<*>?) :
    ConstraintUpdateCoroutine(fragment, continuation)

/**
 * The remap constraints screen's store after the HDMI input dialog's pick (HdmiInputConstraintAction
 * kind 0): constraintsSetItemJob puts the constraint at index (-1 appends), saves and reads them again.
 */
class ConstraintsSetItemJob(
    private val index: Int,
    private val fragment: ConstraintsFragment,
    private val constraint: ConstraintEntity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { constraintsSetItemJob(index, fragment, constraint) }.startCoroutineUninterceptedOrReturn(completion)
}
