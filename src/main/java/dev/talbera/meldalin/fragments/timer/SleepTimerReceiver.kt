package dev.talbera.meldalin.fragments.timer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import dev.talbera.meldalin.util.TvActionUtils

/**
 * The sleep timer running out (SleepTimer's alarm): the stored time is cleared and the device goes
 * to sleep through the key service (the built-in "go_to_sleep" action). A timer cancelled since
 * does nothing here.
 */
class SleepTimerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0)
        if (prefs.getLong(SleepTimer.KEY, 0L) == 0L) {
            return
        }
        prefs.edit().remove(SleepTimer.KEY).apply()
        TvActionUtils.runBuiltIn(context, "go_to_sleep", null)
    }
}
