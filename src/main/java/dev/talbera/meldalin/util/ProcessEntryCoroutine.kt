package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.App
import app.model.Action
import requests.RequestActionHelper

/**
 * Executes the request stored under the action's label; a missing app instance or row does
 * nothing.
 */
suspend fun ProcessEntryCoroutine(context: Context, action: Action) {
    val request = App.instance?.database?.requestDao()?.findRequest(action.label)
    request?.let { RequestActionHelper.executeRequest(context, it) }
}
