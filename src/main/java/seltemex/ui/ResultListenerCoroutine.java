/*
 * Coroutine body that posts a result from the configuration fragment. It looks up the fragment's
 * requestKey and sets a bundle from BundleFactory as the result for that key on the hosting
 * activity's fragment manager. A listener registered there under the same key receives it. Each
 * invoke creates a fresh instance through create and runs it once with Unit.
 */
package seltemex.ui;

import kotlinx.coroutines.CoroutineScope;

import androidx.fragment.app.FragmentManager;

import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.bundles.BundleFactory;

import kotlin.jvm.functions.Function2;

public final class ResultListenerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigAdbCommandFragment fragment;

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        ConfigAdbCommandFragment configAdbCommandFragment = this.fragment;
        // The activity's manager is used, not the fragment's own, so the result reaches listeners
        // registered there. requireActivity throws IllegalStateException when the fragment is
        // detached.
        FragmentManager supportFragmentManager = configAdbCommandFragment.requireActivity().getSupportFragmentManager();
        String str = configAdbCommandFragment.requestKey;
        // An unset requestKey stops the method before any result is posted. t4.k_2.m is called
        // with the field name, and throw null raises NullPointerException should that call return.
        if (str == null) {
            t4.k_2.m("requestKey");
            throw null;
        }
        // Setting a result for a key replaces any result still pending for that key.
        supportFragmentManager.setFragmentResult(str, BundleFactory.createBundle());
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResultListenerCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ResultListenerCoroutine coroutine = (ResultListenerCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public ResultListenerCoroutine(ConfigAdbCommandFragment configAdbCommandFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = configAdbCommandFragment;
    }
}
