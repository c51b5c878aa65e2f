package dev.talbera.meldalin.fragments.preferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.settings.OverlayPermissionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The overlay style screen started directly: confirming the reset (OverlayPermissionListener
 * mode 2) puts the style settings back to their defaults and rebuilds the rows to show them.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayStyleSettingsFragmentTest {
    @Test
    public void resetRestoresDefaultsAndRebuildsTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OverlayStyleSettingsFragment fragment = new OverlayStyleSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SharedPreferences prefs = fragment.getPreferenceManager().getSharedPreferences();
        prefs.edit().putString("text_size_key", "30").putString("date_pattern_key", "yyyy").apply();
        fragment.refreshDatePattern();
        assertEquals("yyyy", fragment.findPreference("date_pattern_key").getSummary().toString());

        new OverlayPermissionListener(fragment, 2).onClick(null, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("12", prefs.getString("text_size_key", null));
        assertEquals("", prefs.getString("date_pattern_key", null));
        assertEquals("dd/MM/yy", fragment.findPreference("date_pattern_key").getSummary().toString());
    }
}
