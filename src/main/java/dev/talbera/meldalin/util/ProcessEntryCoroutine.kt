package dev.talbera.meldalin.util

import android.content.Context
import dev.talbera.meldalin.App
import app.model.Action
import app.entity.RequestEntity
import features.requests.config.ExecuteRequestContinuation

/**
 * Executes the request stored under the action's label; a missing app instance or row does
 * nothing.
 */
suspend fun ProcessEntryCoroutine(context: Context, action: Action) {
    val request = App.instance?.database?.requestDao()?.findRequestByUid(action.label) as RequestEntity?
    request?.let { ExecuteRequestContinuation(it, null).invokeSuspend(Unit) }
}
