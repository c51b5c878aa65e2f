/*
 * Runs a HeaderViewHolder block as a coroutine body and reports only whether it finished or threw,
 * discarding its return value. invoke builds a fresh instance through create, which stores the
 * scope, and starts it. invokeSuspend then either runs the block or, once label is 1, takes the
 * result it was resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Runs [block] once and wraps the outcome, a thrown error included, in a [CallResult]. */
class WrappedCallContinuation(
    val block: HeaderViewHolder,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    (CoroutineScope, Continuation<Any?>) -> Any? {

    var label = 0
    var scope: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val outcome: Result<Unit>
        when (label) {
            0 -> {
                result.throwOnFailure()
                outcome = runCatching {
                    // label is set before the call so that a resume after suspension enters branch
                    // 1; runCatching is inline, so this return leaves invokeSuspend itself.
                    label = 1
                    if (block.invoke(this, Unit) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            1 -> outcome = runCatching { result.throwOnFailure() }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // runCatching catches any Throwable, cancellation included, so every failure ends up as a
        // CallFailure inside the CallResult.
        return CallResult(if (outcome.isFailure) CallFailure(outcome.exceptionOrNull()) else Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val i = WrappedCallContinuation(block, completion as Continuation<Any?>)

        i.scope = value

        return i as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as WrappedCallContinuation).invokeSuspend(Result.success(Unit))
}
