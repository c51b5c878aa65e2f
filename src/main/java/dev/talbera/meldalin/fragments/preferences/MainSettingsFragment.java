package dev.talbera.meldalin.fragments.preferences;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.actions6.BackupTask;
import app.settings.FocusRunnable;
import app.settings.MainSettingsClickListener;
import dev.talbera.meldalin.R;

/**
 * The settings hub. Its "send log" row saves the licence-check log into Documents (BackupTask),
 * asking for storage access first where needed; coming back to the screen puts focus back on the
 * row left.
 */
public class MainSettingsFragment extends PreferenceFragmentCompat {
    /** The request code MainSettingsClickListener asks storage access with. */
    private static final int REQUEST_STORAGE = 123111;
    public RecyclerView recyclerView;
    public int focusPosition;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefscreens_main_settings, rootKey);
        Preference log = findPreference("main_settings_send_log");
        if (log != null) log.setOnPreferenceClickListener(new MainSettingsClickListener(this, 17));
        findPreference("main_settings_media_panel").setOnPreferenceClickListener(new MainSettingsClickListener(this, 0));
        findPreference("main_settings_general").setOnPreferenceClickListener(new MainSettingsClickListener(this, 7));
        findPreference("main_settings_adb").setOnPreferenceClickListener(new MainSettingsClickListener(this, 15));
        findPreference("main_settings_afr").setOnPreferenceClickListener(new MainSettingsClickListener(this, 9));
        findPreference("main_settings_backup").setOnPreferenceClickListener(new MainSettingsClickListener(this, 10));
        findPreference("main_settings_channel_icons").setOnPreferenceClickListener(new MainSettingsClickListener(this, 13));
        findPreference("main_settings_clock").setOnPreferenceClickListener(new MainSettingsClickListener(this, 11));
        findPreference("main_settings_custom_colors").setOnPreferenceClickListener(new MainSettingsClickListener(this, 3));
        findPreference("main_settings_dock").setOnPreferenceClickListener(new MainSettingsClickListener(this, 14));
        findPreference("main_settings_mouse").setOnPreferenceClickListener(new MainSettingsClickListener(this, 1));
        findPreference("main_settings_overlay_style").setOnPreferenceClickListener(new MainSettingsClickListener(this, 2));
        findPreference("main_settings_recent_apps").setOnPreferenceClickListener(new MainSettingsClickListener(this, 8));
        findPreference("main_settings_lock_apps").setOnPreferenceClickListener(new MainSettingsClickListener(this, 5));
        findPreference("main_settings_ignore_apps").setOnPreferenceClickListener(new MainSettingsClickListener(this, 6));
        findPreference("main_settings_http_server").setOnPreferenceClickListener(new MainSettingsClickListener(this, 16));
        findPreference("main_settings_timer").setOnPreferenceClickListener(new MainSettingsClickListener(this, 4));
        findPreference("main_settings_toasts").setOnPreferenceClickListener(new MainSettingsClickListener(this, 12));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = getListView();
    }

    @Override
    public void onPause() {
        super.onPause();
        View focused = recyclerView != null ? recyclerView.getFocusedChild() : null;
        if (focused != null) focusPosition = recyclerView.getChildAdapterPosition(focused);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerView != null) recyclerView.post(new FocusRunnable(1, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new BackupTask(this, LifecycleOwnerKt.getLifecycleScope(this)).execute();
        }
    }
}
