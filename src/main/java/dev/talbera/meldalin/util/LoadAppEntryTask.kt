package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.Action

/**
 * Loads the stored command for the entry's key, then runs the found-command
 * step on the main dispatcher, or the not-found step when nothing is stored.
 */
internal class LoadAppEntryTask(
    private val context: Context,
    private val entry: Action,
) {
    suspend fun run() {
        // A null anywhere in this chain leads to the same not-found step as a missing entry.
        val cmd = App.instance
            ?.appComponents()
            ?.entityStore
            ?.load(entry.packageName)
        if (cmd != null) {
            // Both outcomes switch to the main dispatcher before running their step.
            withContext(Dispatchers.Main) { AdbCommandCoroutine(cmd, context).run() }
        } else {
            withContext(Dispatchers.Main) { ErrorToastCoroutine(context).run() }
        }
    }
}
