package app.shell

import android.util.Log

/**
 * Log calls of the helper process and its overlays (CompatHelper, AppOpsReader, the tasks2
 * surfaces): error, plain and debug lines with an optional throwable, handed to android.util.Log.
 */
object Logger2 {
    private const val TAG = "meldalin"

    @JvmStatic
    fun error(message: String, error: Throwable?) {
        Log.e(TAG, message, error)
    }

    @JvmStatic
    fun log(message: String, error: Throwable?) {
        Log.i(TAG, message, error)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
