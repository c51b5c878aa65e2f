/*
 * Builds a settings screen from an XML resource, wires its preferences to listeners that receive
 * this fragment, and renders it through a custom adapter. Those listeners can reach the fragment's
 * public context, preferences and isNavigating fields.
 */
package dev.talbera.meldalin.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PreferenceAdapter;

import app.settings.AfrPreferenceListener;

import dev.talbera.meldalin.R;

import androidx.preference.PreferenceViewHolder;

import listeners.AutoStopClickListener;

import utils.PackageUtils;

public class AFRFragment extends PreferenceFragmentCompat {

    public static final int INITIAL_VALUE;

    public Context context;
    public SharedPreferences preferences;
    /** Set when a preference of this screen navigates away. */
    public boolean isNavigating;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.afr_settings, rootKey);

        // Each key looked up here must exist in the inflated XML, because findPreference returns
        // null otherwise and the next call on it fails.
        Preference afrEnabled = findPreference("afr_enabled");

        // The second argument selects the listener's behavior, and this one handles value changes
        // rather than clicks.
        afrEnabled.setOnPreferenceChangeListener(new AfrPreferenceListener(this, 0));

        Preference mAlwaysChange = findPreference("one_click_always_change_mode");

        // Depends on whether the bug tracker app is installed
        if (PackageUtils.isPackageInstalled("com.nes.tvbugtracker", getContext().getPackageManager()))
            mAlwaysChange.setVisible(true);

        Preference mStartService = findPreference("check_activity");

        mStartService.setOnPreferenceClickListener(new AfrPreferenceListener(this, 1));
        // Any mode but 1 navigates: the per-app modes (R.id.afr_fragment).
        findPreference("afr_mode_for_app").setOnPreferenceClickListener(new AfrPreferenceListener(this, 2));

        SwitchPreferenceCompat autoStopAfr = (SwitchPreferenceCompat) findPreference("auto_stop_afr");
        // The switch itself is passed in so the listener can read or change its checked state.
        autoStopAfr.setOnPreferenceClickListener(new AutoStopClickListener(this, autoStopAfr));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus goes back to the list each time the screen resumes.
        getListView().requestFocus();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public RecyclerView.Adapter<PreferenceViewHolder> onCreateAdapter(PreferenceScreen preferenceScreen) {
        // requireContext throws if the fragment is not attached.
        return new PreferenceAdapter(preferenceScreen, requireContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The library calls onCreatePreferences inside this super call, so context and preferences
        // are still null while the listeners are built there.
        super.onCreate(savedInstanceState);
        this.context = getContext();
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

}
