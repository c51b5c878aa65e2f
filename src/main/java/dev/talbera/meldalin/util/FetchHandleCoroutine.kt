package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.App
import intents.IntentActionHelper
import app.model.Action

/**
 * Runs the intent saved under the action's label; a missing app instance or row does nothing.
 */
suspend fun FetchHandleCoroutine(context: Context, action: Action) {
    val intent = App.instance?.database?.intentDao()?.findIntent(action.label)
    intent?.let { IntentActionHelper.executeAction(context, it) }
}
