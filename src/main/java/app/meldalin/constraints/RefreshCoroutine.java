/*
 * Wraps a single MacrosConstraintsFragment.refresh() call as a coroutine body. invoke builds a new
 * instance bound to the same fragment through create, which ignores its input. It then runs
 * invokeSuspend directly, so refresh runs on the thread that calls invoke.
 */
package app.meldalin.constraints;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

import kotlin.Unit;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MacrosConstraintsFragment fragment;

    public RefreshCoroutine(MacrosConstraintsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        RefreshCoroutine coroutine = (RefreshCoroutine) create(scope, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        return new RefreshCoroutine(fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // No result is produced; the coroutine completes with Unit right after refresh returns.
        fragment.refresh();
        return Unit.INSTANCE;
    }
}
