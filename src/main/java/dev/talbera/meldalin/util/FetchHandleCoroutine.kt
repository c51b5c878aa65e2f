package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.App
import intents.IntentActionHelper
import app.model.Action

/**
 * Runs the intent saved under the action's uid (its packageName, as the action chooser sets it); a missing app instance or row does nothing.
 */
suspend fun FetchHandleCoroutine(context: Context, action: Action) {
    val intent = App.instance?.database?.intentDao()?.findIntentByUid(action.packageName)
    intent?.let { IntentActionHelper.executeAction(context, it) }
}
