package dev.talbera.meldalin.fragments.preferences;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.actions6.ChannelViewModel;
import app.actions6.ProgressTask;
import app.settings.ChannelIconsClickListener;

import dev.talbera.meldalin.R;

/**
 * The channel icons settings screen. Written here with only what its callers in the build use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity.
 * Its rows: "use_menu_icons_for_channel_icons", which AppSettings reads for QuickActionUtils.publishChannel (a menu's
 * channel logo from the menu's icon, or the app icon); and the two channel rows (ChannelIconsClickListener), which run
 * launcher, the channel task (ProgressTask's channel kind): publish every menu's channel again, or delete the channels.
 */
public class ChannelIconsFragment extends PreferenceFragmentCompat {
    /** The menus, whose repository the channel task saves them through. */
    public ChannelViewModel viewModel;
    public ProgressTask launcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(ChannelViewModel.class);
        launcher = new ProgressTask(this, LifecycleOwnerKt.getLifecycleScope(this), 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.chicons_settings, rootKey);
        findPreference("chicons_publish_again").setOnPreferenceClickListener(new ChannelIconsClickListener(this, 0));
        findPreference("chicons_delete_channels").setOnPreferenceClickListener(new ChannelIconsClickListener(this, 1));
    }
}
