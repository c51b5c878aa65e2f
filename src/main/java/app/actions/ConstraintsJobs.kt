package app.actions

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The remap constraints screen's save after a picker's result (ConstraintsResultListener has put
 * the constraint into the mapping in memory and shown the progress bar): constraintsSaveJob writes
 * the mapping to its row, then reads and shows its constraints again on the main thread. Launched as
 * a coroutine block (scope, continuation); the continuation argument of the constructor is the
 * unused one of the suspend-lambda form its callers build.
 */
open class ConstraintsSaveJob(
    private val fragment: ConstraintsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { constraintsSaveJob(fragment) }.startCoroutineUninterceptedOrReturn(completion)
}

/** The same save after the app picker's (or the playback-state picker's) result. */
class ConstraintsLoadJob(fragment: ConstraintsFragment, continuation: Continuation<*>?) :
    ConstraintsSaveJob(fragment, continuation)
