package dev.talbera.meldalin.fragments.trigger;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * The macro configuration screen. Written here with only what its callers in the build use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity. Its preferences come with the files that fill it.
 */
public class MacrosConfigFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }
}
