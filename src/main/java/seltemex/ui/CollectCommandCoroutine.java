/*
 * Coroutine body that acts on each command value handed to it. invoke casts the value to
 * AdbCommandEntity, and create stores it in the command field of a fresh instance. invokeSuspend
 * reads the command back and passes z_2.v the fragment's lifecycle scope, the IO dispatcher and a
 * new ActionRunner for that fragment and command. Because every invoke makes its own instance,
 * separate values never share the command field.
 */
package seltemex.ui;

import kotlinx.coroutines.Dispatchers;
import D4.z_2;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import app.entity.AdbCommandEntity;

import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class CollectCommandCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Not final, because create fills it after construction. It holds the value received as
     * invoke's first argument; invoke's cast rejects any other type with ClassCastException.
     */
    public Object command;
    public final ConfigAdbCommandFragment fragment;

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        AdbCommandEntity adbCommandEntity = (AdbCommandEntity) this.command;
        ConfigAdbCommandFragment configAdbCommandFragment = this.fragment;
        // The scope comes from the fragment, not from the view model, so the work handed on below
        // is tied to that fragment's lifecycle scope.
        androidx.lifecycle.LifecycleCoroutineScope scope = h0_2.g(configAdbCommandFragment);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new ActionRunner(configAdbCommandFragment, adbCommandEntity, null), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CollectCommandCoroutine collectCommandCoroutine = new CollectCommandCoroutine(this.fragment, continuation);
        // Unlike the other coroutine bodies in this package, this one keeps the first argument: it
        // is the command this run acts on.
        collectCommandCoroutine.command = obj;
        return collectCommandCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        AdbCommandEntity adbCommandEntity = (AdbCommandEntity) obj;
        CollectCommandCoroutine collectCommandCoroutine = (CollectCommandCoroutine) create(adbCommandEntity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        collectCommandCoroutine.invokeSuspend(unit);
        return unit;
    }

    public CollectCommandCoroutine(ConfigAdbCommandFragment configAdbCommandFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = configAdbCommandFragment;
    }
}
