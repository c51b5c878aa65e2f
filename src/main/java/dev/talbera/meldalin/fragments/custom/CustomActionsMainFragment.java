package dev.talbera.meldalin.fragments.custom;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import callbacks.ActionHandler;

import dev.talbera.meldalin.R;

/**
 * The custom actions overview: one entry per custom action type ("custom_actions_" keys). A click
 * opens the list of that type's actions (CustomActionsListFragment), the menu panels entry the
 * list of menus; ActionHandler kind 5 maps the key to the type.
 */
public class CustomActionsMainFragment extends PreferenceFragmentCompat {
    private static final String[] KEYS = {
            "custom_actions_menu_panels", "custom_actions_tcp_command", "custom_actions_adb_command",
            "custom_actions_web_widget", "custom_actions_intent", "custom_actions_shortcut",
            "custom_actions_bt_audio_device_action", "custom_actions_input_event",
            "custom_actions_tap_screen", "custom_actions_http_request"};

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.custom_actions, rootKey);
        for (String key : KEYS) {
            Preference preference = findPreference(key);
            if (preference != null) {
                preference.setOnPreferenceClickListener(new ActionHandler(5, this, key));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps remote navigation inside the list after coming back from a type's list.
        getListView().requestFocus();
    }
}
