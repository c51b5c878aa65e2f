/*
 * Runs once as a coroutine body to put a TcpEntity into the ConfigTcpFragment's view model, which
 * updates the form's state flows. invoke builds a fresh copy through create with the caller's
 * continuation and runs its body right away. The body has no suspension point, so it finishes
 * within that call and returns Unit.
 */
package tcp;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.entity.TcpEntity;

import kotlin.Unit;

public final class ApplyModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TcpEntity model;
    public final ConfigTcpFragment fragment;

    public ApplyModelCoroutine(ConfigTcpFragment configTcpFragment, TcpEntity tcpEntity, Continuation continuation) {
        super(2, continuation);
        this.model = tcpEntity;
        this.fragment = configTcpFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ApplyModelCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TcpEntity tcpEntity = this.model;
        ConfigTcpFragment configTcpFragment = this.fragment;
        return new ApplyModelCoroutine(configTcpFragment, tcpEntity, continuation);
    }

    // Shows the given model, or a freshly reset one when none is given
    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        TcpEntity tcpEntity = this.model;
        ConfigTcpFragment configTcpFragment = this.fragment;
        if (tcpEntity != null) {
            configTcpFragment.getViewModel().applyModel(tcpEntity);
        } else {
            configTcpFragment.getViewModel().resetModel();
            // resetModel only replaces the stored model, so applying it afterwards is what pushes
            // the new title and the emptied fields into the state flows.
            configTcpFragment.getViewModel().applyModel(configTcpFragment.getViewModel().model);
        }
        return Unit.INSTANCE;
    }
}
