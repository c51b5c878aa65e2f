/*
 * Reacts to each TcpEntity it is handed by starting LoginBindingBase with that entity and the
 * fragment on the IO dispatcher, inside the fragment's lifecycle coroutine scope. create stores
 * the entity as the model before invokeSuspend reads it. The body only launches that work and
 * returns Unit without waiting for it.
 */
package tcp;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import kotlin.coroutines.Continuation;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;

import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.entity.TcpEntity;

import kotlin.Unit;

public final class ModelObserverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object model;
    public final ConfigTcpFragment fragment;

    public ModelObserverCoroutine(ConfigTcpFragment configTcpFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = configTcpFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TcpEntity tcpEntity = (TcpEntity) obj;
        return ((ModelObserverCoroutine) create(tcpEntity, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ModelObserverCoroutine modelObserverCoroutine = new ModelObserverCoroutine(this.fragment, continuation);
        // The first argument of invoke is the entity, not a scope, so it is kept here for the body
        // to read.
        modelObserverCoroutine.model = obj;
        return modelObserverCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        TcpEntity tcpEntity = (TcpEntity) this.model;
        ConfigTcpFragment configTcpFragment = this.fragment;
        androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = h0_2.g(configTcpFragment);
        CoroutineDispatcher dispatcherHolder = Dispatchers.getDefault();
        // Launching in a LifecycleCoroutineScope ties the job to that lifecycle, which cancels it
        // when the lifecycle is destroyed.
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.getIO(), new LoginBindingBase(configTcpFragment, tcpEntity, null), 2);
        return Unit.INSTANCE;
    }
}
