package intents

import android.content.Context
import android.content.Intent
import app.config.ui.ColorValue
import app.entity.IntentEntity
import dev.talbera.meldalin.services.AdbLibService

/**
 * Runs a saved intent action (a row of intents): its URI parsed back into the intent, started as
 * the component kind it names (an activity, a broadcast or a service). A non-exported target, or
 * one sent to a remote ADB host, goes as an `am` shell command through AdbLibService instead.
 */
object IntentActionHelper {
    @JvmStatic
    fun executeAction(context: Context, entity: IntentEntity) {
        val intent = Intent.parseUri(entity.uri, 0)
        if (entity.isNonExported || entity.isSendToRemote) {
            val verb = when (entity.target) {
                ColorValue.BROADCAST_RECEIVER -> "broadcast"
                ColorValue.SERVICE -> "startservice"
                else -> "start"
            }
            val run = Intent(context, AdbLibService::class.java).setAction(AdbLibService.ACTION_RUN_COMMAND)
                .putExtra("command", "am $verb '" + intent.toUri(Intent.URI_INTENT_SCHEME).replace("'", "'\\''") + "'")
            if (entity.isSendToRemote) {
                run.putExtra("remoteAddress", entity.remoteAddress)
            }
            context.startService(run)
            return
        }
        // A start that fails (an app that isn't installed) is logged and ends there, as IntentLaunchCoroutine's does.
        try {
            when (entity.target) {
                ColorValue.BROADCAST_RECEIVER -> context.sendBroadcast(intent)
                ColorValue.SERVICE -> context.startService(intent)
                else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
