/*
 * Dialog button handler for OverlayStyleSettingsFragment with three behaviours chosen by mode.
 * Mode 0 opens the system screen for granting permission to draw over other apps. Mode 1 runs the
 * fragment's dismissAction. Any other mode writes a full set of default overlay style values and
 * rebuilds the preference screen so they appear. OverlayPreferenceListener uses mode 0 for its
 * permission confirmation and mode 1 for the reorder dialog's save button.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;

public final class OverlayPermissionListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final OverlayStyleSettingsFragment fragment;

    public OverlayPermissionListener(OverlayStyleSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                OverlayStyleSettingsFragment fragment = this.fragment;
                try {
                    // First asks for the permission screen scoped to this app through a package:
                    // Uri. If starting that intent throws, it retries with the same action and no
                    // Uri.
                    fragment.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + fragment.requireContext().getPackageName())));
                } catch (Exception unused) {
                    fragment.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                }
                return;
            case 1:
                OverlayStyleSettingsFragment fragment2 = this.fragment;
                try {
                    // The action is invoked with null as its argument.
                    fragment2.dismissAction.invoke(null);
                } catch (Throwable th) {
                    android.support.v4.media.session.a_2.p(th);
                }
                return;
            default:
                OverlayStyleSettingsFragment fragment4 = this.fragment;
                // Every default is written through one editor, so a single apply() below publishes
                // them together.
                SharedPreferences prefs = fragment4.getPreferenceManager().getSharedPreferences();
                t4.k_2.c(prefs);
                SharedPreferences.Editor edit = prefs.edit();
                // Numbers and colours are stored as strings, so code that reads them must parse
                // the text. Only the flags below and the configuration value use typed puts.
                edit.putString("layout_mode_key", "0");
                edit.putString("info_overlay_window_position", "8388661");
                edit.putString("text_size_key", "12");
                edit.putString("icon_size_dp_key", "5");
                edit.putString("text_padding_key", "12");
                edit.putString("pill_outer_padding_key", "6");
                edit.putString("rounded_corners_left_key", "12");
                edit.putString("rounded_corners_right_key", "12");
                edit.putString("margin_width_key", "14");
                edit.putString("margin_height_key", "14");
                edit.putString("text_color_right_key", "#FFFFFFFF");
                edit.putString("text_color_left_key", "#FFFFFFFF");
                edit.putString("background_color_right_key", "#000000");
                edit.putString("background_alpha_right_key", "0.753");
                edit.putString("background_color_left_key", "#000000");
                edit.putString("background_alpha_left_key", "0.753");
                edit.putString("icon_color_key", "#FFFFFFFF");
                edit.putBoolean("show_icons_key", true);
                edit.putBoolean("local_overlay_key", true);
                edit.putBoolean("clock_use_fahrenheit", false);
                edit.putBoolean("ignore_system_bars_key", false);
                edit.putString("memory_display_mode_key", "0");
                edit.putString("storage_display_mode_key", "0");
                edit.putString("date_pattern_key", "");
                edit.putString("time_pattern_key", "");
                edit.putString("stat_order_key", "");
                edit.putString("ext_storage_path_key", "");
                // Stored with putLong, so this key must be read back with getLong.
                edit.putLong("info_overlay_configuration", 2336469612383L);
                edit.apply();
                // Rebuild the preference screen so it shows the restored defaults
                fragment4.getPreferenceScreen().removeAll();
                // addPreferencesFromResource adds to the current screen, so without the removeAll
                // above, each reset would duplicate every preference.
                fragment4.addPreferencesFromResource(2132344852);
                // Reruns the fragment's preference setup on the newly inflated screen, with null
                // for both arguments.
                fragment4.onCreatePreferences(null, null);
                return;
        }
    }
}
