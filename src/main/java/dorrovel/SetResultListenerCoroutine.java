/*
 * Coroutine body that publishes a fragment result under the fragment's requestKey on the
 * activity's support fragment manager, carrying a bundle from BundleFactory.create(). A result
 * listener registered for that key on the same manager receives it.
 */
package dorrovel;

import androidx.fragment.app.FragmentManager;

import app.bundles.BundleFactory;

import util.arrays.Checks;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetResultListenerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigDorroVelFragment fragment;

    public SetResultListenerCoroutine(ConfigDorroVelFragment configDorroVelFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = configDorroVelFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SetResultListenerCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new SetResultListenerCoroutine(this.fragment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        ConfigDorroVelFragment configDorroVelFragment = this.fragment;
        // Uses the activity's manager, not the fragment's parent manager, so the result goes to
        // listeners registered at activity level.
        FragmentManager supportFragmentManager = configDorroVelFragment.requireActivity().getSupportFragmentManager();
        String str = configDorroVelFragment.requestKey;
        // If requestKey was never set, Checks.throwUninitialized is called with the field name and
        // no result is published.
        if (str != null) {
            supportFragmentManager.setFragmentResult(str, BundleFactory.create());
            return Unit.INSTANCE;
        }
        Checks.throwUninitialized("requestKey");
        throw null;
    }
}
