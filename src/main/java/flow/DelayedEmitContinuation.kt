package flow

import java.io.Serializable

/** Collects [flow] into [value] when invoked. */
class DelayedEmitContinuation(
    val flow: MultiToggleListener,
    val value: ForwardingCollector,
    val key: Serializable
) {

    /**
     * Suspends until flow has finished collecting into value.
     */
    suspend operator fun invoke() {
        flow.collect(value)
    }
}
