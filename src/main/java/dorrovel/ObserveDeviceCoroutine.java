package dorrovel;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;

import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.entity.DorroVelEntity;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Collects each emitted DorroVelEntity and starts a separate job that saves it.
 */
public final class ObserveDeviceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigDorroVelFragment fragment;
    public Object result;

    public ObserveDeviceCoroutine(ConfigDorroVelFragment configDorroVelFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = configDorroVelFragment;
    }

    /**
     * Unlike the other coroutines, the first argument is the entity itself, not a scope.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        DorroVelEntity dorroVelEntity = (DorroVelEntity) obj;
        return ((ObserveDeviceCoroutine) create(dorroVelEntity, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        ObserveDeviceCoroutine observeDeviceCoroutine = new ObserveDeviceCoroutine(this.fragment, continuation2);
        // The entity must be stored before invokeSuspend, which reads it from result.
        observeDeviceCoroutine.result = obj;
        return observeDeviceCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        DorroVelEntity dorroVelEntity = (DorroVelEntity) this.result;
        ConfigDorroVelFragment configDorroVelFragment = this.fragment;
        // The save runs in the fragment's lifecycle scope and is not awaited, so this returns
        // before the save finishes.
        androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(configDorroVelFragment);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // saves the action on the IO dispatcher
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.getIO(), new UpdateDeviceActionJob(configDorroVelFragment, dorroVelEntity, null), 2);
        return Unit.INSTANCE;
    }
}
