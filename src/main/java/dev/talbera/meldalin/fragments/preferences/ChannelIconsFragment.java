package dev.talbera.meldalin.fragments.preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import dev.talbera.meldalin.R;

/**
 * The channel icons settings screen. Written here with only what its callers in the build use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity.
 * Its row: "use_menu_icons_for_channel_icons", which AppSettings reads for QuickActionUtils.publishChannel (a menu's
 * channel logo from the menu's icon, or the app icon).
 */
public class ChannelIconsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.chicons_settings, rootKey);
    }
}
