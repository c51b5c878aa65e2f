/*
 * Posts an empty fragment result under the ConfigTcpFragment's request key on its activity's
 * support fragment manager, which signals any listener registered for that key. Listeners that
 * ignore the bundle, such as ActionListener with type 1 or 2, only need the signal to finish their
 * activity.
 */
package tcp;

import androidx.fragment.app.FragmentManager;

import app.bundles.BundleFactory;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;

import kotlin.jvm.functions.Function2;

import util.arrays.Checks;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

public final class SetResultListenerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigTcpFragment fragment;

    public SetResultListenerCoroutine(ConfigTcpFragment configTcpFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = configTcpFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SetResultListenerCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetResultListenerCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        ConfigTcpFragment configTcpFragment = this.fragment;
        FragmentManager supportFragmentManager = configTcpFragment.requireActivity().getSupportFragmentManager();
        String requestKey = configTcpFragment.requestKey;
        // requestKey must be set before this runs; when it is null the helper throws an
        // uninitialized property error, so no result is ever posted under a null key.
        if (requestKey == null) {
            Checks.throwUninitializedPropertyAccessException("requestKey");
            throw null;
        }
        supportFragmentManager.setFragmentResult(requestKey, BundleFactory.emptyBundle());
        return Unit.INSTANCE;
    }
}
