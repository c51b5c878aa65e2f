package tcp;

import androidx.fragment.app.FragmentManager;

import bundles.BundleFactory;

import continuations.Continuation;

import coroutines.CoroutineScope;

import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;

import functions.Function2;

import intrinsics.Checks;

import lambdas.SuspendLambdaBase;

import units.Unit;

/**
 * Coroutine that signals the caller through a fragment result with an empty bundle.
 */
public final class SetResultListenerCoroutine extends SuspendLambdaBase implements Function2 {
    public final ConfigTcpFragment fragment;

    public SetResultListenerCoroutine(ConfigTcpFragment configTcpFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = configTcpFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SetResultListenerCoroutine) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SetResultListenerCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        ConfigTcpFragment configTcpFragment = this.fragment;
        FragmentManager supportFragmentManager = configTcpFragment.requireActivity().getSupportFragmentManager();
        String requestKey = configTcpFragment.requestKey;
        // requestKey must be set before this runs; otherwise an uninitialized-property error is
        // thrown.
        if (requestKey == null) {
            Checks.throwUninitializedPropertyAccessException("requestKey");
            throw null;
        }
        // The bundle carries no data; listeners only learn that the result was posted.
        supportFragmentManager.setFragmentResult(requestKey, BundleFactory.emptyBundle());
        return Unit.INSTANCE;
    }
}
