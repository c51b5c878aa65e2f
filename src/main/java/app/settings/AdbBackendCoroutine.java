/*
 * A coroutine body that applies the outcome of a backend check to the ADB settings screen. When
 * the captured flag is true, the preference and the fragment's backend field both become "root", a
 * toast is shown and the UI is refreshed. When the flag is false, only a message built from a
 * string resource is shown. The preference is re-enabled in both branches. invoke creates a fresh
 * instance through create and runs invokeSuspend directly.
 */
package app.settings;

import android.os.Handler;

import androidx.preference.ListPreference;

import dev.talbera.meldalin.fragments.preferences.ADBFragment;
import dev.talbera.meldalin.util.ToastUtil;

public final class AdbBackendCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean enabled;

    public final ListPreference preference;

    public final ADBFragment fragment;

    public AdbBackendCoroutine(boolean z, ListPreference listPreference, ADBFragment adbFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
        this.preference = listPreference;
        this.fragment = adbFragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is not used; only the continuation is passed to create, and Unit is
        // the starting result.
        return ((AdbBackendCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Each run gets its own instance carrying the same flag, preference and fragment, bound to
        // the new continuation.
        return new AdbBackendCoroutine(this.enabled, this.preference, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        if (this.enabled) {
            this.preference.setValue("root");
            this.fragment.backend = "root";
            Handler handler = ToastUtil.handler;
            ToastUtil.showToast(this.fragment.requireContext(), 2132084317, 0, 12);
            this.fragment.updateUi();
        } else {
            Handler handler = ToastUtil.handler;
            ToastUtil.showMessageDefault(this.fragment.requireContext(), this.fragment.getString(2132084077), 0, 12);
        }
        // This sits outside the if/else, so the preference becomes clickable again whether the
        // flag was true or false.
        this.preference.setEnabled(true);
        return kotlin.Unit.INSTANCE;
    }
}
