package dev.talbera.meldalin.fragments.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.adapters.PreferenceAdapter;
import app.settings.AdbPrefListener;
import app.settings.AdbServiceToggleCoroutineKt;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.util.DeviceController;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import listeners.ViewActionClickListener;

/**
 * The ADB screen: the backend (adb, Shizuku or root, the "adb_backend" setting), the "use ADB
 * for ..." switches, the devices read through getevent, the start delay, and the state of the
 * ADB service.
 */
public class ADBFragment extends PreferenceFragmentCompat {
    /** The chosen backend: "adb", "shizuku" or "root". */
    public String backend = "adb";
    public SharedPreferences sharedPreferences;
    /** The running ADB service (null while it is not running). */
    public final Lazy<AdbLibService> deviceController = LazyKt.lazy(() -> AdbLibService.instance);
    /** Set when a preference of this screen navigates away on purpose. */
    public boolean navigating;
    /** Device id passed to the connection check; -1 means any. */
    public int fallbackHosts = -1;
    /** The info panel shown above the list, if any. */
    public InfoBinding infoBinding;
    // Features that need the ADB service running in the foreground.
    public boolean remapEnabled;
    public boolean recentAppsEnabled;
    public boolean lockAppsEnabled;
    public boolean mediaPanelEnabled;
    public boolean killAppsEnabled;
    public boolean screenshotEnabled;
    public boolean powerMenuEnabled;
    public boolean volumePanelEnabled;
    public boolean buttonActionsEnabled;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A changed "use ADB for ..." switch: once the settings have taken it, the screen reads the
     * switches again and starts the ADB service in the foreground while a feature needs it, or
     * stops it once none does (toggleAdbService).
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener adbSwitchListener = (prefs, key) -> {
        if (key != null && (key.startsWith("use_adb_for") || key.equals("recent_apps_kill_via_adb"))) {
            handler.post(() -> {
                if (isAdded()) {
                    updateUi();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> AdbServiceToggleCoroutineKt.toggleAdbService(this, true, 0, continuation));
                }
            });
        }
    };

    /** View binding of R.layout.info_adb: the info panel, with its two buttons. */
    public static final class InfoBinding implements ViewBinding {
        public final ConstraintLayout container;
        public final Button openButton;
        public final Button dismissButton;

        public InfoBinding(ConstraintLayout container) {
            this.container = container;
            openButton = container.findViewById(R.id.info_adb_open);
            dismissButton = container.findViewById(R.id.info_adb_dismiss);
        }

        @Override
        public ConstraintLayout getRoot() {
            return container;
        }

        public static InfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
            View root = inflater.inflate(R.layout.info_adb, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return new InfoBinding((ConstraintLayout) root);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.adb_settings, rootKey);
        sharedPreferences = getPreferenceManager().getSharedPreferences();
        backend = sharedPreferences.getString("adb_backend", "adb");
        sharedPreferences.registerOnSharedPreferenceChangeListener(adbSwitchListener);

        ListPreference backendPref = findPreference("adb_backend");
        if (backendPref != null) {
            backendPref.setSummaryProvider(new AdbPrefListener(this, 0));
            // Choosing Shizuku or root first checks that it can be used (callbacks.ActionHandler kind 9).
            backendPref.setOnPreferenceChangeListener(new callbacks.ActionHandler(9, this, backendPref));
            m(backendPref);
        }
        for (String key : AppSettings.ADB_PREF_KEYS) {
            Preference pref = findPreference(key);
            if (pref != null) {
                pref.setOnPreferenceChangeListener(new AdbPrefListener(this, 1));
            }
        }
        // The typed wireless-debugging pairing code starts pairing (not stored: it is used once).
        Preference pairingCode = findPreference("adb_pairing_code");
        if (pairingCode != null) {
            pairingCode.setOnPreferenceChangeListener((preference, code) -> {
                DeviceController.getInstance(requireContext()).startPairing(String.valueOf(code).trim());
                return false;
            });
        }
        bindClick("adb_restart", 2);
        bindClick("adb_devices", 3);
        bindClick("adb_refresh", 4);
        bindClick("adb_run_delay", 5);
        bindClick("custom_getevent_codes", 8);
        updateUi();
    }

    /**
     * Shows the info panel under the list until its dismiss button stores
     * "info_adb_additional" (ViewActionClickListener kind 18); its other button opens the developer
     * options (kind 19).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!sharedPreferences.getBoolean("info_adb_additional", false)) {
            // A frame of its own under the list (the root is a vertical LinearLayout), so the panel hides no row.
            FrameLayout frame = new FrameLayout(requireContext());
            ((ViewGroup) view).addView(frame);
            infoBinding = InfoBinding.inflate(getLayoutInflater(), frame, true);
            infoBinding.openButton.setOnClickListener(new ViewActionClickListener(19, requireContext(), this));
            infoBinding.dismissButton.setOnClickListener(new ViewActionClickListener(18, frame, this));
        }
    }

    private void bindClick(String key, int action) {
        Preference pref = findPreference(key);
        if (pref != null) {
            pref.setOnPreferenceClickListener(new AdbPrefListener(this, action));
        }
    }

    /** The backend in use, as the "use ADB" switches check it. */
    public String getAdbMode() {
        return backend;
    }

    /** The connection type: the backend. */
    public String getConnectionType() {
        return backend;
    }

    /** Shows the stored backend on its list preference. */
    public void m(ListPreference preference) {
        preference.setValue(backend);
        preference.setEnabled(true);
    }

    /** Reads the switches again and shows the service's state. */
    public void updateUi() {
        if (sharedPreferences == null) {
            return;
        }
        AppSettings settings = AppSettings.getInstance(requireContext());
        remapEnabled = settings.useAdbForRemap || settings.useAdbForRemapUsingGetevent;
        recentAppsEnabled = settings.recentAppsKillViaAdb;
        buttonActionsEnabled = settings.useAdbForEmulateButtons || settings.useAdbForSomeActions || settings.useAdbForMouse;
        volumePanelEnabled = settings.useAdbForVolumeFix;
        killAppsEnabled = settings.recentAppsKillViaAdb;
        lockAppsEnabled = settings.lockApps;
        Preference status = findPreference("adb_status");
        if (status != null) {
            AdbLibService service = AdbLibService.instance;
            status.setSummary(service != null && service.isConnected()
                    ? R.string.adb_status_connected : R.string.adb_status_not_connected);
        }
        ListPreference backendPref = findPreference("adb_backend");
        if (backendPref != null) {
            m(backendPref);
        }
    }

    /** Updates the screen after the delay, when a started or stopped service has settled. */
    public void scheduleRefresh(long delayMs) {
        handler.postDelayed(() -> {
            if (isAdded()) {
                updateUi();
            }
        }, delayMs);
    }

    public void scheduleChannelSync(long delayMs) {
        scheduleRefresh(delayMs);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(adbSwitchListener);
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public RecyclerView.Adapter<PreferenceViewHolder> onCreateAdapter(PreferenceScreen preferenceScreen) {
        return new PreferenceAdapter(preferenceScreen, requireContext());
    }
}
