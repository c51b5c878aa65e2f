package dev.talbera.meldalin.fragments.preferences;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PreferenceAdapter;
import app.settings.DatabaseViewModel;
import app.settings.GeneralPreferenceListener;
import dev.talbera.meldalin.R;

/**
 * General settings: tap speeds, the screen orientation lock, the volume-key fix duration, the
 * screenshot delay and the ignore-status switch; each row's dialog is GeneralPreferenceListener's.
 */
public class GeneralSettingsFragment extends PreferenceFragmentCompat {
    /** The screen's preference manager, as the dialogs read the stored values through it. */
    public PreferenceManager preferenceManager;
    /** The mapped actions, for the rows that add or remove one. */
    public DatabaseViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(
                requireActivity().getApplication())).get(DatabaseViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        preferenceManager = getPreferenceManager();
        setPreferencesFromResource(R.xml.general_settings, rootKey);
        bindClick("double_click_latency", 1);
        bindClick("screen_orientation", 2);
        bindClick("volume_buttons_fix_duration", 3);
        bindClick("screenshot_delay_duration", 0);
        Preference ignore = findPreference("ignore_status");
        if (ignore != null) {
            ignore.setOnPreferenceChangeListener(new GeneralPreferenceListener(this, 0));
        }
    }

    private void bindClick(String key, int kind) {
        Preference pref = findPreference(key);
        if (pref != null) {
            pref.setOnPreferenceClickListener(new GeneralPreferenceListener(this, kind));
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public RecyclerView.Adapter<PreferenceViewHolder> onCreateAdapter(PreferenceScreen preferenceScreen) {
        return new PreferenceAdapter(preferenceScreen, requireContext());
    }
}
