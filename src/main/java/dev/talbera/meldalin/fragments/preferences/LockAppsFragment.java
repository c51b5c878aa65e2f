package dev.talbera.meldalin.fragments.preferences;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.view.PinView;

import java.util.HashSet;
import java.util.Set;

import app.adapters.PreferenceAdapter;
import app.settings.LockAppsLoadCoroutineKt;
import app.settings.LockAppsPrefListener;
import app.settings.LockTimeoutPrefListener;
import app.settings.PinDialogShowListener;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * "Lock apps" settings: the lock switch, the PIN, the time an unlocked app stays open and one
 * switch per launchable app; the locked packages are kept in "locked_apps_list".
 */
public class LockAppsFragment extends PreferenceFragmentCompat {
    public AppSettings mPrefs;
    /** Packages that ask for the PIN when they come to the front. */
    public HashSet<String> lockedApps = new HashSet<>();
    public Preference changePassword;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        mPrefs = AppSettings.getInstance(requireContext());
        lockedApps = new HashSet<>(mPrefs.prefs.getStringSet("locked_apps_list", new HashSet<>()));
        setPreferencesFromResource(R.xml.lock_apps_settings, rootKey);

        SwitchPreferenceCompat lockSwitch = findPreference("lock_apps");
        LockAppsPrefListener lockListener = new LockAppsPrefListener(this, lockSwitch);
        lockSwitch.setOnPreferenceClickListener(lockListener);
        lockSwitch.setOnPreferenceChangeListener(lockListener);

        changePassword = findPreference("change_password");
        changePassword.setEnabled(mPrefs.getLockAppsPin() != null && !mPrefs.getLockAppsPin().isEmpty());
        changePassword.setOnPreferenceClickListener(preference -> {
            lockNow();
            return true;
        });

        Preference timeout = findPreference("lock_apps_timeout_minutes");
        timeout.setOnPreferenceChangeListener(new LockTimeoutPrefListener(this));

        // The rows go below the "locked_apps" heading, at the end of the screen.
        PreferenceScreen screen = getPreferenceScreen();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> LockAppsLoadCoroutineKt.loadLockApps(this, screen, continuation));
    }

    /** The locked packages (the same set as lockedApps). */
    public Set<String> getLockedPackages() {
        return lockedApps;
    }

    /**
     * Asks for a new PIN twice (and for the current one when a PIN is set); PinDialogShowListener
     * checks and stores it.
     */
    @SuppressLint("InflateParams")
    public void lockNow() {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.enter_pin, null);
        PinView current = view.findViewById(R.id.pin_view);
        PinView next = view.findViewById(R.id.bl_pin_view);
        PinView repeat = view.findViewById(R.id.bl_pin_view_2);
        String pin = mPrefs.getLockAppsPin();
        if (pin == null || pin.isEmpty()) {
            current.setVisibility(View.GONE);
            view.findViewById(R.id.pin_view_label).setVisibility(View.GONE);
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.set_app_lock_pin)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new PinDialogShowListener(dialog, this, current, next, repeat));
        dialog.show();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public RecyclerView.Adapter<PreferenceViewHolder> onCreateAdapter(PreferenceScreen preferenceScreen) {
        return new PreferenceAdapter(preferenceScreen, requireContext());
    }
}
