/*
 * Calls a suspend function with an array of arguments and emits its result to a
 * ChannelFlowCollectorState. The constructor chosen fixes kind: kind 0 passes three arguments,
 * kind 1 feeds four strings to an ActionSelector, and kind 2 passes two arguments. invoke makes a
 * fresh wrapper of the same kind bound to the caller's continuation, stores the collector and
 * arguments on it, and starts it. invokeSuspend steps through label 0 (call), 1 (resumed with the
 * call's value) and 2 (resumed after emit).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package flow

import app.actions4.ActionSelector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Calls [function] with the collected [arguments] and emits its result to [collector]. */
class SuspendFunctionWrapper : SuspendLambda,
    (ChannelFlowCollectorState, Array<out Any?>, Continuation<Any?>) -> Any? {

    var label = 0
    var collector: ChannelFlowCollectorState? = null
    var arguments: Array<out Any?>? = null
    val kind: Int
    val function: SuspendLambda

    constructor(completion: Continuation<Any?>?, function: (Any?, Any?, Any?, Any?) -> Any?) : super(3, completion) {
        kind = 0
        this.function = function as SuspendLambda
    }

    constructor(completion: Continuation<Any?>?, function: ActionSelector) : super(3, completion) {
        kind = 1
        this.function = function as SuspendLambda
    }

    constructor(function: (Any?, Any?, Any?) -> Any?, completion: Continuation<Any?>?) : super(3, completion) {
        kind = 2
        this.function = function as SuspendLambda
    }

    /**
     * Each call gets its own instance, so label and stored fields never carry over between
     * invocations. arguments must hold at least three, four or two items for kind 0, 1 or 2.
     */
    override fun invoke(p1: ChannelFlowCollectorState, p2: Array<out Any?>, p3: Continuation<Any?>): Any? {
        val i = when (kind) {
            0 -> SuspendFunctionWrapper(p3, function as (Any?, Any?, Any?, Any?) -> Any?)
            1 -> SuspendFunctionWrapper(p3, function as ActionSelector)
            else -> SuspendFunctionWrapper(function as (Any?, Any?, Any?) -> Any?, p3)
        }
        i.collector = p1
        i.arguments = p2

        return i.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val value: Any?
        val collector: ChannelFlowCollectorState?
        when (label) {
            0 -> {
                result.throwOnFailure()
                collector = this.collector
                // arguments and collector are set only by invoke, so running invokeSuspend on an
                // instance not made there fails at this !!.
                val arguments = this.arguments!!
                this.collector = collector
                // label moves to 1 before the call, so a resume after suspension takes the value
                // from result in branch 1.
                label = 1
                value = when (kind) {
                    0 -> (function as (Any?, Any?, Any?, Any?) -> Any?).invoke(
                        arguments[0],
                        arguments[1],
                        arguments[2],
                        this
                    )

                    1 -> {
                        // Non-String arguments make these casts throw ClassCastException.
                        val first = arguments[0] as String?
                        val second = arguments[1] as String?
                        val third = arguments[2] as String?
                        val fourth = arguments[3] as String?
                        // The selector's own kind decides which variant runs.
                        val selector = when ((function as ActionSelector).kind) {
                            // The new selector keeps the given selector's kind, with 0 kept as 0
                            // and anything else mapped to 1, and takes this wrapper as its
                            // continuation.
                            0 -> ActionSelector(5, 0, this)
                            else -> ActionSelector(5, 1, this)
                        }
                        selector.first = first
                        selector.second = second
                        selector.third = third
                        selector.fourth = fourth
                        selector.invokeSuspend(Result.success(Unit))
                    }

                    else -> (function as (Any?, Any?, Any?) -> Any?).invoke(
                        arguments[0],
                        arguments[1],
                        this
                    )
                }
                if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            1 -> {
                collector = this.collector
                result.throwOnFailure()
                value = result.getOrNull()
            }

            2 -> {
                result.throwOnFailure()
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // The field is cleared and label set to 2 before emitting. If emit suspends, the later
        // resume only returns Unit, and from here on the collector is held by the local alone.
        this.collector = null
        label = 2
        if (collector!!.emit(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

        return Unit
    }

}
