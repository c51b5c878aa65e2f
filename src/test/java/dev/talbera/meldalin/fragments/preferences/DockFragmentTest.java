package dev.talbera.meldalin.fragments.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import androidx.preference.SwitchPreferenceCompat;

import app.model.ShortcutEntry;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.util.TvActionUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The apps dock's settings screen (started directly behind the licence check) with a saved dock:
 * it lists the TV launcher's apps in the dock's saved order, each with a switch that shows whether
 * the dock shows it, and the dock's own list (TvActionUtils.getDockItems) leaves the hidden app out.
 * Switching an app off (PurchaseQueryCallback, then DockUpdateTask off the main thread) saves it
 * hidden, and the dock leaves it out from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class DockFragmentTest {
    @Test
    public void listsTheSavedAppsAndSavesAnAppSwitchedOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        addLeanbackApp(context, "com.example.alpha", "Alpha");
        addLeanbackApp(context, "com.example.beta", "Beta");
        // The dock as saved: Alpha first in the dock's order, Beta hidden.
        context.getSharedPreferences("dock_apps", 0).edit().putString("dock_items",
                "{\"com.example.alpha\":{\"packageName\":\"com.example.alpha\",\"sortIndex\":1,\"hidden\":false},"
                + "\"com.example.beta\":{\"packageName\":\"com.example.beta\",\"sortIndex\":0,\"hidden\":true}}").commit();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        DockFragment fragment = new DockFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        // The two apps and this app's own TV launcher entry: shown ones by saved order, hidden last.
        assertEquals(3, fragment.items.size());
        assertEquals("com.example.alpha", fragment.items.get(0).packageName);
        assertEquals("dev.talbera.meldalin", fragment.items.get(1).packageName);
        assertEquals("com.example.beta", fragment.items.get(2).packageName);
        SwitchPreferenceCompat alpha = fragment.findPreference("dock_app_com.example.alpha");
        SwitchPreferenceCompat beta = fragment.findPreference("dock_app_com.example.beta");
        assertEquals("Alpha", alpha.getTitle().toString());
        assertEquals("Beta", beta.getTitle().toString());
        assertTrue(alpha.isChecked());
        assertFalse(beta.isChecked());

        // The dock itself lists the shown apps only, in the same order.
        ArrayList<ShortcutEntry> dock = TvActionUtils.getDockItems(context, false);
        assertEquals(2, dock.size());
        assertEquals("com.example.alpha", dock.get(0).packageName);
        assertEquals("dev.talbera.meldalin", dock.get(1).packageName);

        // Switching Alpha off saves it hidden (off the main thread), and the dock drops it.
        String before = context.getSharedPreferences("dock_apps", 0).getString("dock_items", null);
        alpha.performClick();
        for (int i = 0; i < 500 && before.equals(context.getSharedPreferences("dock_apps", 0).getString("dock_items", null)); i++) {
            Thread.sleep(10);
        }
        assertFalse(alpha.isChecked());
        dock = TvActionUtils.getDockItems(context, false);
        assertEquals(1, dock.size());
        assertEquals("dev.talbera.meldalin", dock.get(0).packageName);
        assertTrue(TvActionUtils.getDockItems(context, true).get(2).hidden);
    }

    private static void addLeanbackApp(Context context, String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MainActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER), info);
    }
}
