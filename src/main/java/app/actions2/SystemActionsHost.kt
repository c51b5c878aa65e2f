package app.actions2

import android.content.Context
import android.content.Intent
import android.hardware.input.InputManager
import android.net.Uri
import android.view.InputEvent
import app.model.Action
import dev.talbera.meldalin.KeyAccessibilityService
import dev.talbera.meldalin.util.TvActionUtils
import timber.log.Timber

/**
 * The host and service that this package's coroutine wrappers hand on to: URIs open as views,
 * input events go into the system's input (InputManager.injectInputEvent; a system that refuses
 * the app the injection is logged), and runAction runs the mapped [action] it was made for.
 */
class SystemActionsHost(private val context: Context, private val action: Action?) : ActionsHost, ActionsService {
    override val service: ActionsService
        get() = this

    override suspend fun openUri(uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override suspend fun sendInputEvent(uri: Uri, event: InputEvent) {
        try {
            context.getSystemService(InputManager::class.java)
                .injectInputEvent(event, InputManager.INJECT_INPUT_EVENT_MODE_ASYNC)
        } catch (e: SecurityException) {
            Timber.w(e, "input event of %s refused", uri)
        }
    }

    override suspend fun runAction(): Any? = TvActionUtils.runAction(context, action, KeyAccessibilityService.instance)
}
