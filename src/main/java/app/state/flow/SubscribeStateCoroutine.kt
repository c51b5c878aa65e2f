/*
 * Adds a new subscriber to the owner's tracker under the tracker lock and sends it the current
 * state, then suspends until the producer scope closes and unsubscribes it.
 */
package app.state.flow

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Logger
import tracker.TAG

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun SubscribeStateCoroutine(
    stateMachine: StateOwner,
    event: ProducerScope<*>,
) {
    val stateSubscriber = StateSubscriber(stateMachine, event)
    val tracker = stateMachine.tracker
    synchronized(tracker.lock) {
        // Only a subscriber the listener set accepts gets counted or sent the state; a rejected
        // add skips the whole block.
        if (tracker.listeners.add(stateSubscriber)) {
            // The first subscriber reads the initial state and starts tracking
            if (tracker.listeners.size == 1) {
                tracker.currentState = tracker.readState()
                Logger.get().debug(TAG, "${tracker.javaClass.simpleName}: initial state = ${tracker.currentState}")
                tracker.startTracking()
            }
            stateSubscriber.onStateChanged(tracker.currentState)
        }
    }
    event.awaitClose {
        stateMachine.unsubscribe(stateSubscriber)
    }
}
