package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The refusal screen started directly. The licence stand-in never allows, so the allowing answer is
 * handed to the screen's callback by the test itself: it must reopen the main screen in a fresh task.
 */
@RunWith(RobolectricTestRunner.class)
public class NotLicensedActivityTest {
    @Test
    public void anAllowingAnswerReopensTheMainScreenInAFreshTask() {
        NotLicensedActivity activity = Robolectric.buildActivity(NotLicensedActivity.class).setup().get();

        activity.allow(0);

        assertTrue(activity.licensed);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
    }
}
