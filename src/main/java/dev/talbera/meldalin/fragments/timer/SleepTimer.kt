package dev.talbera.meldalin.fragments.timer

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager

/**
 * The sleep timer: the time it runs out is kept as "TimerTriggerTime" in the default preferences,
 * where app.rules.StateValues reads it (sleep_timer.active, sleep_timer.remaining); an alarm then
 * reaches SleepTimerReceiver, which puts the device to sleep.
 */
object SleepTimer {
    const val KEY = "TimerTriggerTime"

    private fun prefs(context: Context) = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0)

    private fun alarm(context: Context): PendingIntent = PendingIntent.getBroadcast(
        context, 0, Intent(context, SleepTimerReceiver::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    /** Sets the timer to run out in [minutes] minutes from now. */
    @JvmStatic
    fun set(context: Context, minutes: Long) {
        val at = System.currentTimeMillis() + minutes * 60_000L
        prefs(context).edit().putLong(KEY, at).apply()
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || manager.canScheduleExactAlarms()) {
            manager.setExact(AlarmManager.RTC_WAKEUP, at, alarm(context))
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, at, alarm(context))
        }
    }

    /** Stops a running timer. */
    @JvmStatic
    fun cancel(context: Context) {
        prefs(context).edit().remove(KEY).apply()
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarm(context))
    }

    /** Minutes from the time field: "90" or "1:30" (hours:minutes); null when it is neither. */
    @JvmStatic
    fun parseMinutes(text: String): Long? {
        val parts = text.trim().split(":")
        val numbers = parts.map { it.trim().toLongOrNull() ?: return null }
        val minutes = if (numbers.size == 2) numbers[0] * 60 + numbers[1] else if (numbers.size == 1) numbers[0] else return null
        return if (minutes > 0) minutes else null
    }
}
