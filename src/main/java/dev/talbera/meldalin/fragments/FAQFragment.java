package dev.talbera.meldalin.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.R;

import app.adapters.PreferenceAdapter;

import androidx.preference.PreferenceViewHolder;

public class FAQFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the list focus on every resume so remote or D-pad navigation starts inside the FAQ
        // entries.
        getListView().requestFocus();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public RecyclerView.Adapter<PreferenceViewHolder> onCreateAdapter(PreferenceScreen preferenceScreen) {
        // Rows come from PreferenceAdapter so this screen matches the other fragments.
        return new PreferenceAdapter(preferenceScreen, requireContext());
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Loads the FAQ screen; rootKey lets a nested screen be shown.
        setPreferencesFromResource(R.xml.faq, rootKey);
    }
}
