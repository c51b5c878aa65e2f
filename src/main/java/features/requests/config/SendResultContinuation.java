/*
 * Coroutine body that reports back from the config fragment. It posts an empty Bundle as a
 * fragment result under the fragment's requestKey on the activity's support fragment manager. A
 * result listener for that key on the activity's manager then receives it.
 */
package features.requests.config;

import kotlin.ResultKt;

import androidx.fragment.app.FragmentManager;

import dev.talbera.meldalin.features.requests.ConfigRequestFragment;

import kotlin.Unit;

import app.bundles.BundleFactory;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.arrays.Checks;

public final class SendResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigRequestFragment this$0;

    public SendResultContinuation(ConfigRequestFragment configRequestFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = configRequestFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new SendResultContinuation(this.this$0, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendResultContinuation sendResultContinuation = (SendResultContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sendResultContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ConfigRequestFragment configRequestFragment = this.this$0;
        // The activity's manager is used rather than the fragment's own, so the listener must be
        // registered there.
        FragmentManager supportFragmentManager = configRequestFragment.requireActivity().getSupportFragmentManager();
        String str = configRequestFragment.requestKey;
        // requestKey must be set before this runs; if it is null an uninitialized-property
        // exception is thrown, and the throw null after it is never reached.
        if (str != null) {
            supportFragmentManager.setFragmentResult(str, BundleFactory.empty());
            return Unit.INSTANCE;
        }
        Checks.throwUninitializedPropertyAccessException("requestKey");
        throw null;
    }
}
