/*
 * Collects into a ChannelFlowCollectorState in one of three ways chosen by kind, with source cast
 * to the type that kind expects. A mismatched source fails with ClassCastException only when
 * collect runs. Kind 0 runs a suspend block, kind 1 delegates to a CollectableSource, and any
 * other kind combines an array of flows.
 */
@file:Suppress("UNCHECKED_CAST")

package flow

import app.collectors.WrappedCollector
import app.factories.ArrayFactory
import app.transforms.CombineTransform
import flow.internal.SafeCollector
import flow.internal.combineFlows
import kotlin.coroutines.coroutineContext

/** A [MultiToggleListener] whose collecting behaviour is chosen by [kind]. */
class ChannelFlowCollector(
    val kind: Int,
    val source: Any?
) : MultiToggleListener {

    constructor(block: suspend (SafeCollector) -> Unit) : this(0, block)

    override suspend fun collect(collector: ChannelFlowCollectorState) {
        when (kind) {
            0 -> {
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (source as suspend (SafeCollector) -> Unit).invoke(safeCollector)
                } finally {
                    // Runs in finally so the SafeCollector is released even when the block throws.
                    safeCollector.releaseIntercepted()
                }
            }

            1 -> (source as CollectableSource).collect(WrappedCollector(collector, 3))

            else -> {
                val flows = source as Array<MultiToggleListener>
                combineFlows(collector, ArrayFactory(10, flows), CombineTransform(3, null), flows)
            }
        }
    }
}
