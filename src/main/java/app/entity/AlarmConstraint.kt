/*
 * Stores a weekly alarm's time of day, seven weekday flags and a random uid, and turns the set
 * days into exact AlarmManager broadcasts to AlarmReceiver. The EnabledDays methods loop over days
 * 0–6 and pass the stored hour and minute to scheduleAlarm or cancelAlarm. Both of those must
 * build the PendingIntent from the same uid and day so that a cancel finds what was scheduled.
 */
package app.entity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.annotations.SerializedName
import dev.talbera.meldalin.AlarmReceiver
import dev.talbera.meldalin.util.ToastUtil
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit

class AlarmConstraint {
    @SerializedName("hour")
    var hour: Int = 0

    @SerializedName("minute")
    var minute: Int = 0

    // One flag per weekday, index 0 is Sunday
    @SerializedName("days")
    var days: MutableList<Boolean> = arrayListOf(false, false, false, false, false, false, false)

    /**
     * A new random value is made for each instance, so it is the only field that tells apart two
     * constraints with the same time and days; equals and the request codes both depend on it.
     */
    @SerializedName("uid")
    val uid: String = UUID.randomUUID().toString()

    /** The alarm's uid as the constraint's extra id (ConstraintResultListener stores it so); not serialized. */
    val key: String
        get() = uid

    fun scheduleAlarm(context: Context, macrosUid: String, day: Int, hour: Int, minute: Int) {
        // The day index is 0–6 with 0 as Sunday, and day + 1 maps it onto Calendar's 1-based
        // DAY_OF_WEEK; for example, day 1 becomes Calendar.MONDAY in the current week.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, day + 1)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // A time at or before now is pushed one week ahead, so the trigger is always in the
        // future; for example, Monday 08:00 set on a Tuesday moves to the next Monday.
        if (calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 7)
        }

        val diff = calendar.timeInMillis - System.currentTimeMillis()
        TimeUnit.MILLISECONDS.toMinutes(diff)

        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            action = "dev.example.meldalin.ACTION_FIRE_ALARM"
            putExtra("macros_uid", macrosUid)
            putExtra("alarm_uid", uid)
            putExtra("day", day)
        }
        // The request code uid.hashCode() + day gives each enabled weekday of this alarm its own
        // PendingIntent, so days do not replace one another.
        val pendingIntent = PendingIntent.getBroadcast(
            context, uid.hashCode() + day, intent, PendingIntent.FLAG_IMMUTABLE
        )

        // Below Android 12 no runtime check is needed. From Android 12 on, canScheduleExactAlarms
        // must be true; otherwise only a toast is shown and nothing is scheduled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            manager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        } else if (manager.canScheduleExactAlarms()) {
            manager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        } else {
            ToastUtil.showMessageDefault(context, "Can't schedule exact alarms", 0, 0)
        }
    }

    fun cancelAlarm(context: Context, macrosUid: String, day: Int, hour: Int, minute: Int) {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, day + 1)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        if (calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 7)
        }

        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            action = "dev.example.meldalin.ACTION_FIRE_ALARM"
            putExtra("macros_uid", macrosUid)
            putExtra("alarm_uid", uid)
        }
        // PendingIntent matching compares the request code, action and component but not extras,
        // so this intent finds the one scheduleAlarm built for the same uid and day.
        val pendingIntent = PendingIntent.getBroadcast(
            context, uid.hashCode() + day, intent, PendingIntent.FLAG_IMMUTABLE
        )

        manager.cancel(pendingIntent)
    }

    fun cancelEnabledDays(context: Context, macrosUid: String) {
        (0..6).forEach { day ->
            if (days[day]) {
                cancelAlarm(context, macrosUid, day, hour, minute)
            }
        }
    }

    fun scheduleEnabledDays(context: Context, macrosUid: String) {
        (0..6).forEach { day ->
            if (days[day]) {
                scheduleAlarm(context, macrosUid, day, hour, minute)
            }
        }
    }

    /**
     * Compares the time, the day flags by content, and the uid, so two instances with different
     * uids are never equal; hashCode uses the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlarmConstraint) return false
        if (hour != other.hour) return false
        if (minute != other.minute) return false
        if (days != other.days) return false
        if (uid != other.uid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hour.hashCode()
        result = 31 * result + minute.hashCode()
        result = 31 * result + days.hashCode()
        return 31 * result + uid.hashCode()
    }

    override fun toString(): String =
        "AlarmEntity(hour=$hour, minute=$minute, days=$days, uid=$uid)"
}
