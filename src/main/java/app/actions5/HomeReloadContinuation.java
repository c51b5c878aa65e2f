/*
 * Coroutine body that reloads the home fragment's state, redraws its views and returns Unit.
 * invoke makes a new instance via create, bound to the same fragment, and runs its body at once.
 */
package app.actions5;

import android.support.v4.media.session.a_2;

import dev.talbera.meldalin.fragments.HomeFragment;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class HomeReloadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;

    public HomeReloadContinuation(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HomeReloadContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HomeReloadContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        HomeFragment fragment = this.fragment;
        // State is loaded first so that updateViews reads the fresh values; reversing the two
        // calls would redraw stale data.
        fragment.loadState();
        fragment.updateViews();
        return Unit.INSTANCE;
    }
}
