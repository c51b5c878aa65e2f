package app.settings;

import android.os.Handler;

import androidx.preference.ListPreference;

import dev.talbera.meldalin.fragments.preferences.ADBFragment;
import dev.talbera.meldalin.util.ToastUtil;

/**
 * Applies the outcome of the root backend check on the ADB screen; enabled carries the check
 * result.
 */
public final class AdbBackendCoroutine extends k4.i_2 implements s4.p_2 {
    public final boolean enabled;

    public final ListPreference preference;

    public final ADBFragment fragment;

    public AdbBackendCoroutine(boolean z, ListPreference listPreference, ADBFragment adbFragment, i4.c_2 continuation) {
        super(2, continuation);
        this.enabled = z;
        this.preference = listPreference;
        this.fragment = adbFragment;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((AdbBackendCoroutine) m((i4.c_2) continuation, scope)).o(e4.n_2.a);
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object value) {
        return new AdbBackendCoroutine(this.enabled, this.preference, this.fragment, continuation);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        if (this.enabled) {
            // On success, the preference and the fragment's backend field are both set to root
            // before the UI refreshes, so they stay in step.
            this.preference.R("root");
            this.fragment.backend = "root";
            Handler handler = ToastUtil.handler;
            ToastUtil.showToast(this.fragment.requireContext(), 2132084317, 0, 12);
            this.fragment.updateUi();
        } else {
            Handler handler = ToastUtil.handler;
            // On failure the backend is left as it was, and only a message is shown.
            ToastUtil.showToastMessage(this.fragment.requireContext(), this.fragment.getString(2132084077), 0, 12);
        }
        // The preference is re-enabled on both paths, so it cannot be left disabled after the
        // check.
        this.preference.B(true);
        return e4.n_2.a;
    }
}
