/*
 * A coroutine body that shows the same toast resource as AdbInfoToastCoroutine, using the ADB
 * settings fragment's context. Each invoke call makes a fresh instance with create and runs
 * invokeSuspend on it. That always returns Unit after the toast, so the body finishes in one pass.
 */
package app.settings;

import android.os.Handler;

import dev.talbera.meldalin.fragments.preferences.ADBFragment;
import dev.talbera.meldalin.util.ToastUtil;

public final class AdbWarningToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ADBFragment fragment;

    public AdbWarningToastCoroutine(ADBFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AdbWarningToastCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Only the fragment is copied into the new instance; the value argument is unused.
        return new AdbWarningToastCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // requireContext throws if the fragment has been detached before this body runs.
        ToastUtil.showToast(this.fragment.requireContext(), 2132082789, 0, 12);
        return kotlin.Unit.INSTANCE;
    }
}
