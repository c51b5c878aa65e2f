package dev.talbera.meldalin.util

import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

/**
 * SupervisorJob keeps one failed volume job from cancelling the others in this scope.
 */
val volumeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
/**
 * Concurrent map, since jobs may be added and removed from different threads.
 */
val jobs = ConcurrentHashMap<String, Job>()

/**
 * Adjusts the audio stream volume by [delta] units, optionally showing the system volume UI.
 * Up to two steps are applied one by one; larger changes set the clamped volume directly.
 *
 * @param context The application context used to access the audio service.
 * @param increase True to raise the volume, false to lower it.
 * @param delta The number of volume steps to adjust.
 * @param streamType The audio stream to adjust (e.g. STREAM_MUSIC, STREAM_RING).
 * @param showUi True to display the system volume UI flyout.
 */
internal fun adjustVolume(context: Context, increase: Boolean, delta: Int, streamType: Int, showUi: Boolean) {
    val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Flag value 1 is AudioManager.FLAG_SHOW_UI.
    val flags = if (showUi) 1 else 0
    // Zero or negative delta falls here, and repeat then does nothing.
    if (delta <= 2) {
        val dir = if (increase) 1 else -1
        repeat(delta) {
            audio.adjustStreamVolume(streamType, dir, flags)
        }
    } else {
        val cur = audio.getStreamVolume(streamType)
        val max = audio.getStreamMaxVolume(streamType)
        // Example: cur 10, max 15, delta 8 raises to 15 rather than 18; lowering from 5 by 8 gives
        // 0.
        val new = if (increase) (cur + delta).coerceAtMost(max) else (cur - delta).coerceAtLeast(0)
        audio.setStreamVolume(streamType, new, flags)
    }
}

/**
 * Cancels and removes the job stored under the given [key].
 *
 * @param key The unique identifier of the job.
 */
internal fun cancelJob(key: String) {
    // A missing key is ignored, and removing first means the same job is never cancelled twice.
    jobs.remove(key)?.cancel()
}
