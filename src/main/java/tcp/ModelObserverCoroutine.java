package tcp;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import continuations.Continuation;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;

import dispatchers.DispatcherHolder;
import dispatchers.IoDispatcher;

import functions.Function2;

import lambdas.SuspendLambdaBase;

import app.entity.TcpEntity;

import units.Unit;

/**
 * Runs for each emitted TCP entity and hands it to a job on the IO dispatcher.
 */
public final class ModelObserverCoroutine extends SuspendLambdaBase implements Function2 {
    public Object model;
    public final ConfigTcpFragment fragment;

    public ModelObserverCoroutine(ConfigTcpFragment configTcpFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = configTcpFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TcpEntity tcpEntity = (TcpEntity) obj;
        return ((ModelObserverCoroutine) create((Continuation) obj2, tcpEntity)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        ModelObserverCoroutine modelObserverCoroutine = new ModelObserverCoroutine(this.fragment, continuation);
        // The emitted entity is stored per instance so invokeSuspend can read it.
        modelObserverCoroutine.model = obj;
        return modelObserverCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        TcpEntity tcpEntity = (TcpEntity) this.model;
        ConfigTcpFragment configTcpFragment = this.fragment;
        LifecycleCoroutineScopeImpl lifecycleScope = h0_2.g(configTcpFragment);
        DispatcherHolder dispatcherHolder = Dispatchers.defaultDispatcher;
        // Launched in the fragment's lifecycle scope so the work stops with the fragment.
        CoroutineLauncher.launch(lifecycleScope, IoDispatcher.INSTANCE, new LoginBindingBase(configTcpFragment, tcpEntity, null), 2);
        return Unit.INSTANCE;
    }
}
