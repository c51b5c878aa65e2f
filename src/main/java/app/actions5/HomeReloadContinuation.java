package app.actions5;

import android.support.v4.media.session.a_2;

import dev.talbera.meldalin.fragments.HomeFragment;
import continuations.Continuation2;
import core.UnitValue;
import functions.SuspendFunction2;
import lambdas.SuspendLambdaBase;

/**
 * Coroutine body that reloads and redraws the home fragment. Each run gets its own instance from
 * create.
 */
public final class HomeReloadContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final HomeFragment fragment;

    public HomeReloadContinuation(HomeFragment homeFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke2(Object scope, Object continuation) {
        return ((HomeReloadContinuation) create((Continuation2) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new HomeReloadContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        HomeFragment fragment = this.fragment;
        // loadState must come first, otherwise updateViews would show the previous state.
        fragment.loadState();
        fragment.updateViews();
        return UnitValue.INSTANCE;
    }
}
