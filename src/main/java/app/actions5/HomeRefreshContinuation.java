/*
 * Coroutine body that reloads the home fragment's state and then redraws its views, returning
 * Unit. invoke creates a fresh copy through create and runs it straight away with Unit as the
 * resumed result.
 */
package app.actions5;

import android.support.v4.media.session.a_2;

import dev.talbera.meldalin.fragments.HomeFragment;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class HomeRefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;

    public HomeRefreshContinuation(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HomeRefreshContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HomeRefreshContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        HomeFragment fragment = this.fragment;
        // loadState runs before updateViews so the views are drawn from the newly loaded state; in
        // the other order they would show the previous state.
        fragment.loadState();
        fragment.updateViews();
        return Unit.INSTANCE;
    }
}
