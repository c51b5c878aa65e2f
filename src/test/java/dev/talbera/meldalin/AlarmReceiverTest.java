package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.data.TriggerActionsEntity;
import app.entity.AlarmConstraint;
import app.model.Action;
import dev.talbera.meldalin.data.db.AppDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The time trigger firing: a macro whose alarm constraint is set for today at the current time
 * schedules its alarm (AlarmConstraint.scheduleEnabledDays, as the macro's save does); when that
 * alarm's broadcast reaches AlarmReceiver, the macro's step runs (the key service goes Home) and
 * the alarm is set again on the same weekday a week later, also when the broadcast comes late. An
 * alarm whose broadcast comes before its time runs nothing and is not set again.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /** Stores a macro with one step and an alarm constraint for today at hour:minute. */
    private static AlarmConstraint storeAlarmMacro(Context context, String uid, int hour, int minute, String step)
            throws InterruptedException {
        AlarmConstraint alarm = new AlarmConstraint();
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.getDays().set(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, true);
        HashMap<Integer, Action> steps = new HashMap<>();
        steps.put(1, new Action(0, "accessibility", step));
        ArrayList<ConstraintEntity> constraints = new ArrayList<>(Collections.singletonList(new ConstraintEntity("alarm",
                new ArrayList<>(Collections.singletonList(new Extra(alarm.getUid(), new Gson().toJson(alarm)))))));
        TriggerActionsEntity macro = new TriggerActionsEntity(null, true, steps, uid, "", constraints, uid);
        Thread insert = new Thread(() -> AppDatabase.getInstance(context).getIntentDao().insert(macro));
        insert.start();
        insert.join();
        return alarm;
    }

    /**
     * Job 4, after boot: the alarm manager has forgotten the macro's alarm; the boot broadcast
     * (BootReceiver, RescheduleAllAlarmsCoroutine) sets it again for its weekday and time, aimed at
     * AlarmReceiver with the macro's and the alarm's uids.
     */
    @Test
    public void bootSetsTheMacrosAlarmsAgain() throws Exception {
        AppSettings.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Calendar now = Calendar.getInstance();
        AlarmConstraint alarm = storeAlarmMacro(context, "macro_boot", (now.get(Calendar.HOUR_OF_DAY) + 1) % 24, 30, "go_home");
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent set = null;
        for (int i = 0; i < 300 && set == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
                Intent intent = shadowOf(scheduled.operation).getSavedIntent();
                if ("macro_boot".equals(intent.getStringExtra("macros_uid"))) {
                    set = intent;
                    Calendar at = Calendar.getInstance();
                    at.setTimeInMillis(scheduled.getTriggerAtMs());
                    assertEquals(alarm.getHour(), at.get(Calendar.HOUR_OF_DAY));
                    assertEquals(30, at.get(Calendar.MINUTE));
                    assertEquals(now.get(Calendar.DAY_OF_WEEK), at.get(Calendar.DAY_OF_WEEK));
                }
            }
        }
        assertNotNull(set);
        assertEquals(AlarmReceiver.class.getName(), set.getComponent().getClassName());
        assertEquals(alarm.getUid(), set.getStringExtra("alarm_uid"));
        // The boot's power-on trigger (after its 5 s wait) ends before the next test starts.
        for (int i = 0; i < 500 && AppSettings.getInstance(context).prefs.getLong("last_boot_trigger_time", 0) == 0; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void firedAlarmRunsTheMacroAndSetsItAgainAWeekLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The receiver runs the macro only within the alarm's minute.
        if (Calendar.getInstance().get(Calendar.SECOND) >= 55) {
            Thread.sleep(6000);
        }
        Calendar now = Calendar.getInstance();
        AlarmConstraint alarm = storeAlarmMacro(context, "macro_alarm", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), "go_home");
        AlarmConstraint early = storeAlarmMacro(context, "macro_early", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE) + 1, "back");

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        // An alarm whose broadcast comes before its time (here a minute early) runs nothing and is
        // not set again.
        early.scheduleAlarm(context, "macro_early", now.get(Calendar.DAY_OF_WEEK) - 1, early.getHour(), early.getMinute());
        alarms.getNextScheduledAlarm().operation.send();
        alarm.scheduleEnabledDays(context, "macro_alarm");
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        assertNotNull(scheduled);
        scheduled.operation.send();
        for (int i = 0; i < 300 && (performed.isEmpty() || alarms.getScheduledAlarms().isEmpty()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_HOME), performed);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm again = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, again.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(again.getTriggerAtMs());
        Calendar weekLater = (Calendar) now.clone();
        weekLater.add(Calendar.DAY_OF_YEAR, 7);
        assertEquals(weekLater.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(alarm.getHour(), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(alarm.getMinute(), at.get(Calendar.MINUTE));
        Intent next = shadowOf(again.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), next.getComponent().getClassName());
        assertEquals("macro_alarm", next.getStringExtra("macros_uid"));
        assertEquals(alarm.getUid(), next.getStringExtra("alarm_uid"));

        // The alarm set again is the weekday's own alarm: turning the alarm off cancels it.
        alarm.cancelEnabledDays(context, "macro_alarm");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * An alarm whose broadcast comes late (its time, midnight, has passed, as after the device's
     * idle) still runs the macro and is set again a week later.
     */
    @Test
    public void lateAlarmRunsTheMacroAndIsSetAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        AlarmConstraint alarm = storeAlarmMacro(context, "macro_midnight", 0, 0, "go_home");
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        alarm.scheduleEnabledDays(context, "macro_midnight");
        alarms.getNextScheduledAlarm().operation.send();
        for (int i = 0; i < 300 && (performed.isEmpty() || alarms.getScheduledAlarms().isEmpty()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_HOME), performed);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("macro_midnight", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("macros_uid"));
    }
}
