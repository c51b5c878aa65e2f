package dev.talbera.meldalin.fragments.preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import dev.talbera.meldalin.R;

/**
 * The HTTP server settings screen. Written here with only what its callers in the build use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity.
 * Its rows: "http_server_enabled" and "http_server_port" (default 7878), which AppSettings reads to start or stop
 * app.tasks2.HttpApiServer (updateHttpServer).
 */
public class HttpServerFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.httpsrv_settings, rootKey);
    }
}
