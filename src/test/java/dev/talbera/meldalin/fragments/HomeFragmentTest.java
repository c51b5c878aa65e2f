package dev.talbera.meldalin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static dev.talbera.meldalin.fragments.LoadingScreens.rows;
import static dev.talbera.meldalin.fragments.LoadingScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;

/**
 * The home dashboard (HomeFragment) with its tutorials: it lists the missing permissions and the
 * tips not yet read; hiding a tip (its row, then OK) stores "<tip>_read" and the list loads again
 * without it; the tutorials button offers the videos, and the first opens it on YouTube.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void listsTipsHidesAReadOneAndOpensATutorial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().clear().commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        String accessibility = app.getString(R.string.home_accessibility_title);
        String mouse = app.getString(R.string.home_mouse_tip_title);
        String keycode = app.getString(R.string.home_keycode_tip_title);
        waitFor(() -> rows(home).contains(mouse));
        assertTrue(rows(home).contains(accessibility));
        assertTrue(rows(home).contains(keycode));
        int before = rows(home).size();

        home.binding.recyclerView.getChildAt(rows(home).indexOf(mouse)).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog hide = ShadowAlertDialog.getLatestAlertDialog();
        hide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !rows(home).contains(mouse));
        assertTrue(prefs.getBoolean("mouse_tip_read", false));
        assertEquals(before - 1, rows(home).size());
        assertTrue(rows(home).contains(keycode));

        home.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog tutorials = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(tutorials == hide);
        tutorials.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The refusing licence stand-in's screen comes first; the video follows it.
        Intent video = shadowOf(app).getNextStartedActivity();
        while (video != null && !Intent.ACTION_VIEW.equals(video.getAction())) {
            video = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=Mg4CFO_nKbA", video.getDataString());
    }
}
