package dev.talbera.meldalin.fragments.preferences;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.rules.StateValues;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SetTimeActivity;

/**
 * The settings hub's sleep timer screen (MainSettingsClickListener case 4): its row opens the
 * timer's time entry (SetTimeActivity) and says whether a timer runs (StateValues, as the
 * sleep_timer.active state value reads it).
 */
public class TimerFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.timer_settings, rootKey);
        findPreference("sleep_timer_set").setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(requireContext(), SetTimeActivity.class));
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on coming back from the time entry.
        Preference row = findPreference("sleep_timer_set");
        row.setSummary(StateValues.getSleepTimerRemaining(requireContext()) > 0
                ? R.string.sleep_timer_running : R.string.sleep_timer_not_running);
    }
}
