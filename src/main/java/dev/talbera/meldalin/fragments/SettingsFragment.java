package dev.talbera.meldalin.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.R;

import app.adapters.PreferenceAdapter;

import androidx.preference.PreferenceViewHolder;

import listeners.RemapClickListener;

public class SettingsFragment extends PreferenceFragmentCompat {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.main_settings, rootKey);

        // The listener reads and writes this "actions_settings" file, so it must match wherever
        // those settings are read elsewhere.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("actions_settings", Context.MODE_PRIVATE);

        // Throws on null if main_settings has no "xiaomi_netflix_remap" key.
        Preference switchPreference = findPreference("xiaomi_netflix_remap");
        switchPreference.setOnPreferenceClickListener(new RemapClickListener(this, sharedPreferences));


    }

    @SuppressLint("RestrictedApi")
    @Override
    public RecyclerView.Adapter<PreferenceViewHolder> onCreateAdapter(PreferenceScreen preferenceScreen) {
        return new PreferenceAdapter(preferenceScreen, requireContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting focus on resume keeps remote navigation inside the settings list after
        // returning to this screen.
        getListView().requestFocus();
    }
}
