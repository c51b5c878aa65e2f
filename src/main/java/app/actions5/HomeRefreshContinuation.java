package app.actions5;

import android.support.v4.media.session.a_2;

import dev.talbera.meldalin.fragments.HomeFragment;
import continuations.Continuation2;
import core.UnitValue;
import functions.SuspendFunction2;
import lambdas.SuspendLambdaBase;

/**
 * Coroutine body that refreshes the home screen. create builds a fresh instance per run that
 * shares the same fragment.
 */
public final class HomeRefreshContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final HomeFragment fragment;

    public HomeRefreshContinuation(HomeFragment homeFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke2(Object scope, Object continuation) {
        return ((HomeRefreshContinuation) create((Continuation2) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new HomeRefreshContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        HomeFragment fragment = this.fragment;
        // State is loaded before updateViews so the views draw the newly loaded state.
        fragment.loadState();
        fragment.updateViews();
        return UnitValue.INSTANCE;
    }
}
