/*
 * Handles clicks on two channel-icon preferences by starting the fragment's launcher task. The
 * variant, fixed at construction, chooses which argument array is passed, and every click is
 * reported as handled.
 */
package app.settings;

import androidx.preference.Preference;

import dev.talbera.meldalin.fragments.preferences.ChannelIconsFragment;

public final class ChannelIconsClickListener implements androidx.preference.Preference.OnPreferenceClickListener {
    /**
     * Fixed per instance: 0 selects the launch with no arguments, and every other value selects
     * the "delete" launch.
     */
    public final int variant;
    public final ChannelIconsFragment fragment;

    public ChannelIconsClickListener(ChannelIconsFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    /**
     * Variant 0 calls launcher.execute with an empty array, and any other variant passes {"delete"}.
     * Both always return true.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.variant) {
            case 0:
                this.fragment.launcher.execute(new String[0]);
                return true;
            default:
                this.fragment.launcher.execute(new String[]{"delete"});
                return true;
        }
    }
}
