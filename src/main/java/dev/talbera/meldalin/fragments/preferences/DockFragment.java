package dev.talbera.meldalin.fragments.preferences;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import java.util.ArrayList;

import app.billing.PurchaseQueryCallback;
import app.model.ShortcutEntry;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * The apps dock's settings: its look (dark mode, transparency), whether newly installed apps join
 * it, and one switch per launcher app that shows or hides the app in the dock. Switching an app
 * saves that app's entry at once.
 */
public class DockFragment extends PreferenceFragmentCompat {
    /** The dock's apps in their saved order, hidden ones included; the app switches edit them. */
    public ArrayList<ShortcutEntry> items = new ArrayList<>();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = requireContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        screen.addPreference(newSwitch(context, "dock_dark_mode", R.string.dock_dark_mode, false));
        screen.addPreference(newSwitch(context, "dock_transparency", R.string.dock_transparency, true));
        screen.addPreference(newSwitch(context, "dock_show_new_apps", R.string.dock_show_new_apps, true));

        PreferenceCategory apps = new PreferenceCategory(context);
        apps.setKey("dock_apps");
        apps.setTitle(R.string.dock_apps);
        screen.addPreference(apps);
        items = TvActionUtils.getDockItems(context, true);
        for (int i = 0; i < items.size(); i++) {
            ShortcutEntry entry = items.get(i);
            SwitchPreferenceCompat app = new SwitchPreferenceCompat(context);
            // The app switches are saved with the dock entry, not as preferences of their own.
            app.setPersistent(false);
            app.setKey("dock_app_" + entry.packageName);
            app.setTitle(entry.label);
            app.setIcon(entry.icon);
            app.setChecked(!entry.hidden);
            app.setOnPreferenceChangeListener(new PurchaseQueryCallback(entry, items, i, this));
            apps.addPreference(app);
        }
        setPreferenceScreen(screen);
    }

    static SwitchPreferenceCompat newSwitch(Context context, String key, int title, boolean defaultValue) {
        SwitchPreferenceCompat preference = new SwitchPreferenceCompat(context);
        preference.setKey(key);
        preference.setTitle(title);
        preference.setDefaultValue(defaultValue);
        return preference;
    }
}
