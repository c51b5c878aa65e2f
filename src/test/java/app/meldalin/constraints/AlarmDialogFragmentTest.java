package app.meldalin.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import app.entity.AlarmConstraint;
import dev.talbera.meldalin.AlarmReceiver;
import dev.talbera.meldalin.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The time trigger's dialog, opened as the macro's constraint list opens it for a new alarm
 * (macros_uid, edit false, index -1, a default AlarmConstraint): a time set on the picker and one
 * weekday checked, then Save, set an exact RTC_WAKEUP alarm on the next such weekday at that time
 * whose broadcast goes to AlarmReceiver with the macro and alarm uids, and hand the alarm back
 * under "alarm".
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmDialogFragmentTest {
    @Test
    public void savingANewAlarmSchedulesItsWeekdayAndReturnsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("alarm", activity, (key, bundle) -> result[0] = bundle);

        AlarmConstraint alarm = new AlarmConstraint();
        Bundle args = new Bundle();
        args.putString("macros_uid", "macro-1");
        args.putBoolean("edit", false);
        args.putInt("index", -1);
        args.putString("alarm_entity", new Gson().toJson(alarm));
        AlarmDialogFragment dialogFragment = new AlarmDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getSupportFragmentManager(), "alarm");
        ShadowLooper.idleMainLooper();

        dialogFragment.timePicker.setHour(7);
        dialogFragment.timePicker.setMinute(30);
        dialogFragment.checkBoxWed.performClick();
        ((AlertDialog) dialogFragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.getTriggerAtMs());
        assertEquals(Calendar.WEDNESDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(scheduled.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(scheduled.getTriggerAtMs() <= System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        Intent fired = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("macro-1", fired.getStringExtra("macros_uid"));
        assertEquals(alarm.getUid(), fired.getStringExtra("alarm_uid"));

        assertNotNull(result[0]);
        assertEquals(-1, result[0].getInt("index"));
        AlarmConstraint saved = new Gson().fromJson(result[0].getString("alarm_entity"), AlarmConstraint.class);
        assertEquals(7, saved.getHour());
        assertEquals(30, saved.getMinute());
        assertEquals(alarm.getUid(), saved.getUid());
        assertTrue(saved.getDays().get(3));
        assertEquals(1, saved.getDays().stream().filter(Boolean::booleanValue).count());
    }

    private static AlarmDialogFragment open(SettingsActivity activity, AlarmConstraint alarm, boolean edit, int index) {
        Bundle args = new Bundle();
        args.putString("macros_uid", "macro-1");
        args.putBoolean("edit", edit);
        args.putInt("index", index);
        args.putString("alarm_entity", new Gson().toJson(alarm));
        AlarmDialogFragment dialogFragment = new AlarmDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getSupportFragmentManager(), "alarm");
        ShadowLooper.idleMainLooper();
        return dialogFragment;
    }

    private static void save(AlarmDialogFragment dialogFragment) {
        ((AlertDialog) dialogFragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Scheduled weekday (Calendar.DAY_OF_WEEK) and time of each alarm, as "day@hh:mm". */
    private static List<String> scheduledDays(ShadowAlarmManager alarms) {
        List<String> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(scheduled.getTriggerAtMs());
            days.add(at.get(Calendar.DAY_OF_WEEK) + "@" + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        }
        Collections.sort(days);
        return days;
    }

    /**
     * Editing a stored alarm (edit true, its index): unchanged, Save returns nothing and touches no
     * alarm; with the same time, only the weekdays whose box flipped are cancelled or scheduled;
     * with a new time, every old weekday is cancelled and the checked ones are set at the new time.
     * Without the exact-alarm permission no alarm is set.
     */
    @Test
    public void editingAnAlarmReschedulesOnlyWhatChanged() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("alarm", activity, (key, bundle) -> result[0] = bundle);
        AlarmConstraint alarm = new AlarmConstraint();
        alarm.setHour(7);
        alarm.setMinute(30);
        alarm.getDays().set(1, true);
        alarm.getDays().set(3, true);
        alarm.scheduleEnabledDays(app, "macro-1");
        assertEquals(Arrays.asList("2@7:30", "4@7:30"), scheduledDays(alarms));

        save(open(activity, alarm, true, 4));
        assertNull(result[0]);
        assertEquals(Arrays.asList("2@7:30", "4@7:30"), scheduledDays(alarms));

        AlarmDialogFragment dialogFragment = open(activity, alarm, true, 4);
        dialogFragment.checkBoxWed.performClick();
        dialogFragment.checkBoxFri.performClick();
        save(dialogFragment);
        assertEquals(Arrays.asList("2@7:30", "6@7:30"), scheduledDays(alarms));
        assertEquals(4, result[0].getInt("index"));
        AlarmConstraint saved = new Gson().fromJson(result[0].getString("alarm_entity"), AlarmConstraint.class);

        dialogFragment = open(activity, saved, true, 4);
        dialogFragment.timePicker.setHour(21);
        dialogFragment.timePicker.setMinute(5);
        save(dialogFragment);
        assertEquals(Arrays.asList("2@21:5", "6@21:5"), scheduledDays(alarms));

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        dialogFragment = open(activity, new AlarmConstraint(), false, -1);
        dialogFragment.checkBoxSun.performClick();
        save(dialogFragment);
        assertEquals(Arrays.asList("2@21:5", "6@21:5"), scheduledDays(alarms));
    }
}
