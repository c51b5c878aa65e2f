package dev.talbera.meldalin.fragments.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.FocusRunnable;
import app.settings.RecentAppsClickListener;
import dev.talbera.meldalin.R;

/**
 * The recent apps screen's settings: how the list shows (dialog, app titles, a wallpaper behind
 * it, picked as an image), how apps are closed, and the two lists of apps it leaves out, each a
 * screen of its own. Coming back from one of those screens puts focus back on the row left.
 */
public class RecentAppsFragment extends PreferenceFragmentCompat {
    /** The settings this screen edits; RecentAppsClickListener saves the wallpaper into them. */
    public SharedPreferences preferences;
    /** The same settings, as the dialog-dismiss handler reads them. */
    public SharedPreferences sharedPreferences;
    /** Picks the wallpaper image (Android 11 and later); the image comes back to variant 3. */
    public final ActivityResultLauncher<String> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new RecentAppsClickListener(this, 3));
    /** Set when a row opens another screen, so that focus returns to that row on the way back. */
    public boolean navigating;
    public RecyclerView recyclerView;
    public int focusPosition;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefscreens_recent_apps, rootKey);
        preferences = getPreferenceManager().getSharedPreferences();
        sharedPreferences = preferences;
        Preference wallpaper = findPreference("recent_apps_wallpaper_chooser");
        if (wallpaper != null) {
            wallpaper.setOnPreferenceClickListener(new RecentAppsClickListener(this, 0));
            if (preferences.getBoolean("recent_apps_use_wallpaper", false)) {
                wallpaper.setSummary(preferences.getString("wallpaper", null));
            }
        }
        Preference showingIgnore = findPreference("recent_apps_showing_ignore");
        if (showingIgnore != null) showingIgnore.setOnPreferenceClickListener(new RecentAppsClickListener(this, 1));
        Preference killingIgnore = findPreference("recent_apps_killing_ignore");
        if (killingIgnore != null) killingIgnore.setOnPreferenceClickListener(new RecentAppsClickListener(this, 2));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = getListView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (navigating && recyclerView != null) {
            View focused = recyclerView.getFocusedChild();
            if (focused != null) focusPosition = recyclerView.getChildAdapterPosition(focused);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (navigating && recyclerView != null) {
            navigating = false;
            recyclerView.post(new FocusRunnable(3, this));
        }
    }
}
