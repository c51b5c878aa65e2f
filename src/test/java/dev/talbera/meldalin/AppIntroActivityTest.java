package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.actions5.ViewBindingFragment;

/**
 * First-run setup, behind the licence check: a granted licence on a first start opens the intro;
 * its slides show only the buttons they label and are passed with each slide's right-hand button,
 * and the last one marks the intro done and opens the main screen. A later granted start doesn't
 * show it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {
    @Test
    public void firstStartRunsTheIntroToTheMainScreen() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        main.allow(0);
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(AppIntroActivity.class.getName(), intro.getComponent().getClassName());

        AppIntroActivity activity = Robolectric.buildActivity(AppIntroActivity.class, intro).setup().get();
        for (int slide = 0; slide < activity.getSlideCount(); slide++) {
            assertEquals(slide, activity.position);
            assertFalse(prefs.getBoolean(AppIntroActivity.PREF_INTRO_DONE, false));
            ViewBindingFragment shown = (ViewBindingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.intro_container);
            shown.binding.executePendingBindings();
            // A slide shows only the buttons it labels.
            for (android.widget.Button button : new android.widget.Button[]{shown.binding.leftButton, shown.binding.centerButton, shown.binding.rightButton}) {
                assertTrue(button.getVisibility() != android.view.View.VISIBLE || button.getText().length() > 0);
            }
            shown.binding.rightButton.performClick();
            ShadowLooper.idleMainLooper();
        }

        assertTrue(prefs.getBoolean(AppIntroActivity.PREF_INTRO_DONE, false));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        main.allow(0);
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(AppIntroActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
