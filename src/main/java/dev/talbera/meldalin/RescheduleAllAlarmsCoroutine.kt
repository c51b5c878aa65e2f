/*
 * Re-arms the alarms of all macros returned by getMacrosList. For each alarm-type constraint, it
 * parses the first extra's JSON into AlarmConstraint. It then cancels that macro's enabled-day
 * alarms before scheduling them again, so no stale days stay set.
 */
package dev.talbera.meldalin

import android.content.Context
import app.entity.AlarmConstraint
import app.dialogs.getMacrosList
import com.google.gson.Gson
import dev.talbera.meldalin.data.db.AppDatabase

class RescheduleAllAlarmsCoroutine(
    private val context: Context
) {
    suspend fun run()
    {
val appDatabase = AppDatabase.getInstance(context)
                    val macrosList = appDatabase.getIntentDao().getMacrosList()
                    macrosList.forEach { macro ->
                        macro.constraintList!!.forEach { constraintEntity ->
                            if (constraintEntity.type == "alarm") {
                                val alarmConstraint =
                                    Gson().fromJson(constraintEntity.extras!![0].data, AlarmConstraint::class.java) as AlarmConstraint
                                //clear old ones
                                alarmConstraint.cancelEnabledDays(context, macro.uid)
                                //reschedule
                                alarmConstraint.scheduleEnabledDays(context, macro.uid)
                            }
                        }
                    }


    }
}
