/*
 * Handles the result of the activity launched with request code 1001 from the ADB settings
 * fragment, and ignores every other request code. A result code of 0 (Activity.RESULT_CANCELED)
 * falls back to the "shizuku" backend, shows a toast and refreshes the UI. Any other result code
 * shows a different toast and changes nothing.
 */
package app.settings;

import android.os.Handler;

import androidx.preference.ListPreference;

import dev.talbera.meldalin.fragments.preferences.ADBFragment;
import dev.talbera.meldalin.util.ToastUtil;

public final class AdbActivityResultHandler {
    public final ADBFragment fragment;

    public AdbActivityResultHandler(ADBFragment fragment) {
        this.fragment = fragment;
    }

    public final void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == 1001) {
            ADBFragment adbFragment = this.fragment;
            if (resultCode == 0) {
                // The preference lookup can return null, so the backend field, the toast and the
                // UI refresh still run when it is missing.
                ListPreference listPreference = (ListPreference) adbFragment.findPreference("adb_backend");
                if (listPreference != null) {
                    listPreference.setValue("shizuku");
                }
                // Both the preference and the fragment field are set so they hold the same backend
                // before updateUi runs.
                adbFragment.backend = "shizuku";
                Handler handler = ToastUtil.handler;
                ToastUtil.showToast(adbFragment.requireContext(), 2132084377, 0, 12);
                adbFragment.updateUi();
                return;
            }
            Handler handler = ToastUtil.handler;
            ToastUtil.showToast(adbFragment.requireContext(), 2132084378, 0, 12);
        }
    }
}
