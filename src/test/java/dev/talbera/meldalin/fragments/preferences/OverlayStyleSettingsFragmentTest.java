package dev.talbera.meldalin.fragments.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.settings.OverlayPermissionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The overlay style screen started directly: confirming the reset (OverlayPermissionListener
 * mode 2) puts the style settings back to their defaults and rebuilds the rows to show them.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayStyleSettingsFragmentTest {
    @Test
    public void resetRestoresDefaultsAndRebuildsTheScreen() {
        OverlayStyleSettingsFragment fragment = showScreen();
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

    /**
     * The date pattern row opens the pattern dialog; its OK (ColorPickerListener variant 1) refuses a pattern
     * SimpleDateFormat rejects (toast, nothing saved, dialog stays) and saves a valid one, shown as the summary.
     */
    @Test
    public void datePatternDialogRefusesAnInvalidPatternAndSavesAValidOne() {
        OverlayStyleSettingsFragment fragment = showScreen();
        SharedPreferences prefs = fragment.getPreferenceManager().getSharedPreferences();
        prefs.edit().putString("date_pattern_key", "").apply();

        fragment.findPreference("date_pattern_key").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = findEditText(dialog.getWindow().getDecorView());

        field.setText("yyyy 'x");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment.getString(dev.talbera.meldalin.R.string.invalid_date_pattern), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("date_pattern_key", null));
        assertTrue(dialog.isShowing());

        field.setText("yyyy");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yyyy", prefs.getString("date_pattern_key", null));
        assertEquals("yyyy", fragment.findPreference("date_pattern_key").getSummary().toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * The number rows keep only what the overlay reads: an emptied text size (which InfoOverlayView's toFloat would throw
     * on) is refused with a toast and the size stays; a whole number is taken.
     */
    @Test
    public void theTextSizeRowRefusesAnEmptySize() {
        OverlayStyleSettingsFragment fragment = showScreen();
        SharedPreferences prefs = fragment.getPreferenceManager().getSharedPreferences();
        androidx.preference.EditTextPreference size = fragment.findPreference("text_size_key");

        assertFalse(size.callChangeListener(""));
        assertEquals(fragment.getString(dev.talbera.meldalin.R.string.overlaystyle_whole_number), ShadowToast.getTextOfLatestToast());
        assertEquals("12", prefs.getString("text_size_key", "12"));
        assertTrue(size.callChangeListener("20"));
    }

    /** The style screen started directly in an activity. */
    private static OverlayStyleSettingsFragment showScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OverlayStyleSettingsFragment fragment = new OverlayStyleSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
