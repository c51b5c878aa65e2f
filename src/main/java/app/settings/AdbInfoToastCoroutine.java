/*
 * A coroutine body that shows one fixed toast in the ADB settings fragment's context. invoke
 * builds a new instance through create, bound to the given continuation, and runs invokeSuspend at
 * once. invokeSuspend always returns Unit, so the body finishes in a single step.
 */
package app.settings;

import android.os.Handler;

import dev.talbera.meldalin.fragments.preferences.ADBFragment;
import dev.talbera.meldalin.util.ToastUtil;

public final class AdbInfoToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ADBFragment fragment;

    public AdbInfoToastCoroutine(ADBFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AdbInfoToastCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // create ignores the value argument and only carries over the fragment.
        return new AdbInfoToastCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the body runs.
        ToastUtil.showToast(this.fragment.requireContext(), 2132082789, 0, 12);
        return kotlin.Unit.INSTANCE;
    }
}
