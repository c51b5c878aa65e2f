/*
 * Simulates a held key by injecting repeated ACTION_DOWN copies of a KeyEvent through InputServer.
 * InputHub.keyRepeating is raised after the first wait and checked every round, so clearing it
 * elsewhere stops the loop. Scope cancellation, a failed injection or the count or time limit also
 * stop it. Only when InputHub.keyRepeatStopRequested is set on exit are both flags cleared and an
 * ACTION_UP copy injected.
 */
package app.tasks2

import android.os.SystemClock
import android.view.KeyEvent
import app.server.InputServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

object KeyRepeatJob {

    suspend fun run(
        scope: CoroutineScope,
        initialDelMs: Long,
        repeatDelMs: Long,
        timeLimitMs: Long,
        startTime: Long,
        originalEvent: KeyEvent,
    ) {

        try {

            // A non-positive initial delay falls back to the repeat interval, so an initial delay
            // of 0 with a repeat delay of 50 waits 50 ms.
            delay(
                if (initialDelMs > 0) {
                    initialDelMs
                } else {
                    repeatDelMs
                }
            )

            InputHub.keyRepeating.set(true)

            val unlimited = timeLimitMs < 0L

            // With a limit of 3 the events carry repeat counts 1, 2, 3 and the loop stops once the
            // count reaches 3; starting at -1 makes a negative-limit run begin at count 0.
            var repeatCount = if (unlimited) {
                -1
            } else {
                0
            }

            var now = SystemClock.uptimeMillis()

            // a positive limit caps the repeat count, otherwise repeats stop after 10 s
            while (
                scope.isActive &&
                InputHub.keyRepeating.get() &&
                (
                    (timeLimitMs <= 0L && now - startTime <= 10000L) ||
                            timeLimitMs > repeatCount
                )
            ) {

                repeatCount++

                val repeatEvent = KeyEvent(
                    startTime,
                    now,
                    KeyEvent.ACTION_DOWN,
                    originalEvent.keyCode,
                    repeatCount,
                    originalEvent.metaState or
                            0x10000000,
                    originalEvent.deviceId,
                    originalEvent.scanCode,
                    originalEvent.flags,
                    originalEvent.source,
                )

                val eventInjected =
                    InputServer.injectEvent(
                        repeatEvent,
                        0
                    )

                if (!eventInjected) {
                    break
                }

                delay(repeatDelMs)

                now = SystemClock.uptimeMillis()
            }

        } finally {

            // Also runs on cancellation, because delay throws when the scope is cancelled.
            val stopRequested = InputHub.keyRepeatStopRequested

            if (stopRequested.get()) {

                stopRequested.set(false)

                InputHub.keyRepeating.set(false)

                val releaseEvent =
                    KeyEvent.changeAction(
                        originalEvent,
                        KeyEvent.ACTION_UP
                    )

                if (releaseEvent != null) {

                    InputServer.injectEvent(
                        releaseEvent,
                        0
                    )
                }
            }
        }
    }
}
