package dev.talbera.meldalin.util

import app.background.Connection

private suspend inline fun closeAfterDelayTask(
    delay: Long,
    conn: Connection,
) {
    // Cancellation during the delay skips the close.
    kotlinx.coroutines.delay(delay)
    // Errors from close are discarded.
    runCatching {
        conn.close()
    }
}
