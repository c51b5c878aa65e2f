/*
 * Loads the macro by macrosUid and returns quietly if it is absent. For each alarm constraint
 * whose extras carry alarmUid, it parses that extra's JSON into AlarmConstraint. When the time
 * check fails, nothing is run and no new alarm is set.
 */
package dev.talbera.meldalin

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.entity.AlarmConstraint
import com.google.gson.Gson
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

// When the current time matches the alarm time, runs the macro on the main thread and schedules the alarm again one week later
class RescheduleAlarmCoroutine(
    private val context: Context,
    private val macrosUid: String,
    private val alarmUid: String
) {
    suspend fun run() {
        val app = AppDatabase.getInstance(context).getIntentDao().getByUid(macrosUid) ?: return
        app.constraintList?.filter { it.type == "alarm" }?.filter {
            // extras!! throws for an alarm constraint whose extras list is null.
            it.extras!!.any { extra ->
                extra.id == alarmUid
            }
        }?.forEach {
            val constraint = it.extras!!.first { extra ->
                extra.id == alarmUid
            }
            val alarmC = Gson().fromJson(constraint.data, AlarmConstraint::class.java) as AlarmConstraint

            //desired time constraint
            Calendar.getInstance().apply {
                val currentHour = get(Calendar.HOUR_OF_DAY)
                val currentMinute = get(Calendar.MINUTE)
                // Example: an alarm at 07:30 passes at 07:30 or 08:05 but not at 07:29; the check
                // ignores the date and the seconds.
                if ((currentHour > alarmC.hour) || ((currentHour == alarmC.hour) && (currentMinute >= alarmC.minute))) {
                    // The macro runs on the main thread, and this coroutine suspends until
                    // runMacros returns.
                    withContext(Dispatchers.Main) {
                        dev.talbera.meldalin.util.TvActionUtils.runMacros(context, macrosUid, null)
                    }

                    // Resets to the current time after the macro run; the hour, the minute and the
                    // zeroed seconds then pin today's slot, and adding 7 days gives the same
                    // weekday next week, e.g. Monday 07:30 becomes the following Monday 07:30.
                    timeInMillis = System.currentTimeMillis()

                    //set alarm to desired time
                    set(Calendar.HOUR_OF_DAY, alarmC.hour)
                    set(Calendar.MINUTE, alarmC.minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)


                    //add 7 day to the alarm
                    add(Calendar.DAY_OF_YEAR, 7)

                    /* fire intent */
                    val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                    val intent = Intent(context, AlarmReceiver::class.java).apply {
                        action = "dev.example.meldalin.ACTION_FIRE_ALARM"
                        putExtra("macros_uid", macrosUid)
                        putExtra("alarm_uid", alarmUid)
                    }

                    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so each weekday gets its own request
                    // code, offset 0 to 6 from alarmUid's hash, with Int wrap on overflow. Because
                    // the date moved a whole week, the code matches today's, so an equal existing
                    // PendingIntent is reused and setExact replaces its alarm.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        alarmUid.hashCode() + get(Calendar.DAY_OF_WEEK) - 1,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmMgr.canScheduleExactAlarms()) {
                            alarmMgr.setExact(
                                AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent
                            )
                        } else {
                            // On Android 12 and later without exact-alarm permission, only a toast
                            // is shown and no alarm is set.
                            ToastUtil.showMessageDefault(
                                context,
                                "Can't schedule exact alarms",
                                0, 0
                            )
                        }
                    } else {
                        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
                    }
                }
            }
        }


    }
}
