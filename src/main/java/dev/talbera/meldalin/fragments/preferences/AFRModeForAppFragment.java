package dev.talbera.meldalin.fragments.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import callbacks.ActionHandler;
import dev.talbera.meldalin.AfrModeMapTypeToken;
import dev.talbera.meldalin.R;
import app.adapters.PreferenceAdapter;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * Own display mode (frame rate) per app: the "use_afr_mode_for_app" switch and one row per
 * launchable app; a row's dialog (ActionHandler kind 12, DialogClickListener kind 11) stores the
 * app's frame rate in "afr_mode_for_app_list" (JSON, package → fps), which ForegroundMonitor applies
 * when the app comes to the front.
 */
public class AFRModeForAppFragment extends PreferenceFragmentCompat {
    public final Gson gson = new Gson();
    public SharedPreferences prefs;
    public SharedPreferences preferences;
    /** Package → frame rate ("24", "59.94" ...). */
    public HashMap<String, String> afrModeForAppMap = new HashMap<>();
    /** The dialog's labels and their stored values, in the same order; index 0 is the default. */
    public String[] entries;
    public String[] entryValues;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        prefs = getPreferenceManager().getSharedPreferences();
        preferences = prefs;
        entries = getResources().getStringArray(R.array.afr_app_modes);
        entryValues = getResources().getStringArray(R.array.afr_app_mode_values);
        String json = prefs.getString("afr_mode_for_app_list", "");
        if (json != null && !json.isEmpty()) {
            HashMap<String, String> stored = gson.fromJson(json, new AfrModeMapTypeToken().getType());
            if (stored != null) {
                afrModeForAppMap = stored;
            }
        }
        setPreferencesFromResource(R.xml.afr_mode_for_app, rootKey);

        SwitchPreferenceCompat use = findPreference("use_afr_mode_for_app");
        if (use != null) {
            use.setOnPreferenceClickListener(new ActionHandler(11, this, use));
        }
        PreferenceCategory apps = findPreference("afr_apps");
        PackageManager pm = requireContext().getPackageManager();
        List<ResolveInfo> activities = TvActionUtils.getLaunchableActivities(requireContext(), true);
        activities.sort(new app.tasks2.MultiKeyComparator(3, this));
        for (ResolveInfo info : activities) {
            Preference row = new Preference(requireContext());
            row.setKey("afr_app_" + info.activityInfo.packageName);
            row.setTitle(info.loadLabel(pm));
            row.setIcon(info.loadIcon(pm));
            row.setSummary(labelFor(info.activityInfo.packageName));
            row.setOnPreferenceClickListener(new ActionHandler(12, this, info));
            apps.addPreference(row);
        }
    }

    private CharSequence labelFor(String packageName) {
        String value = afrModeForAppMap.get(packageName);
        if (value != null) {
            for (int i = 0; i < entryValues.length; i++) {
                if (entryValues[i].equals(value)) {
                    return entries[i];
                }
            }
        }
        return entries[0];
    }

    /** The stored modes (the same map as afrModeForAppMap). */
    public HashMap<String, String> getAppModes() {
        return afrModeForAppMap;
    }

    /** Packages that have their own mode. */
    public Set<String> getConfiguredPackages() {
        return afrModeForAppMap.keySet();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public RecyclerView.Adapter<PreferenceViewHolder> onCreateAdapter(PreferenceScreen preferenceScreen) {
        return new PreferenceAdapter(preferenceScreen, requireContext());
    }
}
