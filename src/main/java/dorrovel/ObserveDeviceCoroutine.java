/*
 * Handles one emitted DorroVelEntity per invocation. create stores the value in result, and
 * invokeSuspend passes it to an UpdateDeviceActionJob launched in the fragment's lifecycle scope.
 * The body returns as soon as the job is launched, so the caller is not held up while the save
 * runs.
 */
package dorrovel;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import continuation.Continuation2;

import core.Unit;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment;

import dispatch.DispatcherHolder;
import dispatch.IoDispatcher;

import app.entity.DorroVelEntity;

import functions.SuspendFunction2;

import lambdas.SuspendLambdaBase;

/**
 * Collects each emitted DorroVelEntity and starts a separate job that saves it.
 */
public final class ObserveDeviceCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final ConfigDorroVelFragment fragment;
    /**
     * The entity passed to invoke2. create sets it before invokeSuspend reads it.
     */
    public Object result;

    public ObserveDeviceCoroutine(ConfigDorroVelFragment configDorroVelFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = configDorroVelFragment;
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        DorroVelEntity dorroVelEntity = (DorroVelEntity) obj;
        // The first argument is the entity and the second the continuation. A fresh instance is
        // made for each value, so values from separate emissions never share a result field.
        return ((ObserveDeviceCoroutine) create((Continuation2) obj2, dorroVelEntity)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        ObserveDeviceCoroutine observeDeviceCoroutine = new ObserveDeviceCoroutine(this.fragment, continuation2);
        observeDeviceCoroutine.result = obj;
        return observeDeviceCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        DorroVelEntity dorroVelEntity = (DorroVelEntity) this.result;
        ConfigDorroVelFragment configDorroVelFragment = this.fragment;
        // Uses the fragment's lifecycle scope, so the launched save job is cancelled when that
        // lifecycle is destroyed.
        LifecycleCoroutineScopeImpl lifecycleScope = LifecycleOwnerKt.getLifecycleScope(configDorroVelFragment);
        DispatcherHolder defaultDispatcher = Dispatchers.DEFAULT;
        // saves the action on the IO dispatcher
        CoroutineLauncher.launch(lifecycleScope, IoDispatcher.INSTANCE, new UpdateDeviceActionJob(configDorroVelFragment, dorroVelEntity, null), 2);
        // Returns without waiting; the launched job finishes on its own.
        return Unit.INSTANCE;
    }
}
