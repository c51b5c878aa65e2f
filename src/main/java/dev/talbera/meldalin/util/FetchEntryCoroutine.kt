package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.Action
import app.entity.ShortcutEntity

/**
 * Looks up the shortcut stored under the action's label; if the app instance, database or row is
 * missing, nothing is launched.
 */
suspend fun FetchEntryCoroutine(context: Context, action: Action) {
    val shortcut = App.instance?.database?.shortcutDao()?.queryAsync(action.label) as ShortcutEntity?

    shortcut?.let {
        // The launch runs on the main dispatcher, while the lookup stays on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            IntentLaunchCoroutine(context, shortcut, null).invokeSuspend(Unit)
        }
    }
}
