package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import app.rules.StateValues;
import dev.talbera.meldalin.fragments.timer.SleepTimerReceiver;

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
 * The sleep timer: on its screen (SetTimeActivity), a time entered ("1:30") and
 * the start button store the time it runs out, which the state values report (sleep_timer.active,
 * sleep_timer.remaining), and set an alarm for that time; when the alarm goes off, the key service
 * puts the device to sleep (the lock-screen global action) and the timer reads as off. Turning a
 * running timer off on the same screen clears it and its alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class SetTimeActivityTest {
    private static SetTimeActivity enterTime(String time, int button) {
        SetTimeActivity activity = Robolectric.buildActivity(SetTimeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.time_input)).setText(time);
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void timerSetOnItsScreenPutsTheDeviceToSleepWhenItRunsOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();

        long before = System.currentTimeMillis();
        enterTime("1:30", R.id.bottom_button);
        long remaining = StateValues.getSleepTimerRemaining(context);
        assertTrue(remaining > 89 * 60_000L && remaining <= 90 * 60_000L);
        assertEquals("true", StateValues.resolveStateValue(context, "sleep_timer.active", null));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 90 * 60_000L);
        assertEquals(SleepTimerReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarm.operation.send();
        for (int i = 0; i < 300 && performed.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), performed);
        assertEquals("false", StateValues.resolveStateValue(context, "sleep_timer.active", null));

        // A running timer turned off: nothing stored, no alarm left.
        enterTime("15", R.id.bottom_button);
        assertEquals(1, alarms.getScheduledAlarms().size());
        enterTime("", R.id.top_button);
        assertEquals(0L, StateValues.getSleepTimerRemaining(context));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
