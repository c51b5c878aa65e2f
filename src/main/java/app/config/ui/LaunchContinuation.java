package app.config.ui;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import app.entity.IntentEntity;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

/**
 * Receives an IntentEntity in the iconFile field and starts a separate coroutine that inserts it.
 */
public final class LaunchContinuation extends k4.i_2 implements s4.p_2 {
    public final ConfigIntentFragment fragment;
    public Object iconFile;

    public LaunchContinuation(ConfigIntentFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object h(Object entity, Object continuation) {
        return ((LaunchContinuation) this.m((i4.c_2) continuation, (IntentEntity) entity))
                .o(e4.n_2.a);
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object entity) {
        LaunchContinuation next = new LaunchContinuation(this.fragment, continuation);
        next.iconFile = entity;
        return next;
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        IntentEntity entity = (IntentEntity) this.iconFile;
        ConfigIntentFragment fragment = this.fragment;
        // The insert runs in the fragment's lifecycle scope, so it is tied to that fragment's
        // lifecycle.
        LifecycleCoroutineScopeImpl scope = h0_2.g(fragment);
        K4.e_2 dispatcher = D4.I_2.a;
        // This returns as soon as the coroutine is launched, so returning here does not mean the
        // insert has finished.
        D4.z_2.v(scope, K4.d_2.n, new InsertIntentCoroutine(fragment, entity, null), 2);
        return e4.n_2.a;
    }
}
