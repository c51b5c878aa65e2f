package dev.talbera.meldalin.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.R;

import app.adapters.PreferenceAdapter;

import androidx.preference.PreferenceViewHolder;

import app.about.PreferenceClickListener;

public class AboutFragment extends PreferenceFragmentCompat {
    /**
     * Index passed to the listener for the credits entry; changelog uses 1, so each entry must
     * keep a distinct index.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.about_preferences, rootKey);
        Preference version = findPreference("version");
        // Shows version name and code as "name (code)", e.g. "2.3.1 (30)"; findPreference returns
        // null if the XML lacks a "version" key, which would throw here.
        version.setSummary(String.format("%s (%d)", "2.3.1", Integer.valueOf(30)));

        // The index selects which entry the listener opens
        findPreference("credits").setOnPreferenceClickListener(new PreferenceClickListener(this, DEFAULT_INDEX));
        findPreference("changelog").setOnPreferenceClickListener(new PreferenceClickListener(this, 1));
    }

    @SuppressLint("RestrictedApi")
    @Override
    public RecyclerView.Adapter<PreferenceViewHolder> onCreateAdapter(PreferenceScreen preferenceScreen) {
        // All preference rows are built by PreferenceAdapter instead of the library default.
        return new PreferenceAdapter(preferenceScreen, requireContext());
    }

}
