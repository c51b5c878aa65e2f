package features.requests.config;

import android.support.v4.media.session.ResultSupport;

import jobs.CoroutineLauncher;
import jobs.Dispatchers;

import dispatch.DispatcherHolder;
import dispatch.IoDispatcher;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleScopes;

import app.entity.RequestEntity;

import dev.talbera.meldalin.features.requests.ConfigRequestFragment;

import base.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import lambdas.SuspendLambdaBase;

/**
 * Runs once per emitted RequestEntity. The entity arrives through create, not through
 * invokeSuspend.
 */
public final class ObserveRequestContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public Object request;
    public final ConfigRequestFragment this$0;

    public ObserveRequestContinuation(ConfigRequestFragment configRequestFragment, Continuation2 continuation) {
        this.this$0 = configRequestFragment;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        ObserveRequestContinuation observeRequestContinuation = new ObserveRequestContinuation(this.this$0, continuation2);
        // Unlike the other lambdas here, create stores its second argument as the emitted entity,
        // so each emission gets its own instance.
        observeRequestContinuation.request = obj;
        return observeRequestContinuation;
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        ObserveRequestContinuation observeRequestContinuation = (ObserveRequestContinuation) create((Continuation2) obj2, (RequestEntity) obj);
        Unit unit = Unit.INSTANCE;
        observeRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultSupport.throwOnFailure(obj);
        RequestEntity requestEntity = (RequestEntity) this.request;
        ConfigRequestFragment configRequestFragment = this.this$0;
        LifecycleCoroutineScopeImpl lifecycleScope = LifecycleScopes.getLifecycleScope(configRequestFragment);
        DispatcherHolder defaultDispatcher = Dispatchers.DEFAULT;
        // The refresh is launched on the fragment's lifecycle scope with the IO dispatcher, and
        // this body returns without waiting for it. A null entity is passed on unchanged.
        CoroutineLauncher.launch(lifecycleScope, IoDispatcher.INSTANCE, new RefreshRequestCoroutine(configRequestFragment, requestEntity, null), 2);
        return Unit.INSTANCE;
    }
}
