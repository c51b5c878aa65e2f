package features.requests.config;

import android.support.v4.media.session.ResultSupport;

import jobs.CoroutineScope;

import app.entity.RequestEntity;

import dev.talbera.meldalin.features.requests.ConfigRequestFragment;

import base.Unit;

import functions.SuspendFunction2;

import continuations.Continuation2;

import lambdas.SuspendLambdaBase;

/**
 * Applies a loaded request to the view model, or falls back to a freshly generated one when none
 * is given.
 */
public final class ApplyRequestContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final RequestEntity request;
    public final ConfigRequestFragment this$0;

    public ApplyRequestContinuation(ConfigRequestFragment configRequestFragment, RequestEntity requestEntity, Continuation2 continuation) {
        this.request = requestEntity;
        this.this$0 = configRequestFragment;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // The scope argument is ignored. The copy carries the same fragment and request.
        return new ApplyRequestContinuation(this.this$0, this.request, continuation2);
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        // Each call builds a fresh copy bound to the given continuation and runs the body once.
        // There are no suspension points, so Unit is returned directly.
        ApplyRequestContinuation applyRequestContinuation = (ApplyRequestContinuation) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        applyRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultSupport.throwOnFailure(obj);
        RequestEntity requestEntity = this.request;
        ConfigRequestFragment configRequestFragment = this.this$0;
        // A non-null entity becomes the current request. For null, resetRequest must run first so
        // that loadRequest reads the newly generated request.
        if (requestEntity != null) {
            configRequestFragment.getViewModel().request = requestEntity;
            configRequestFragment.getViewModel().loadRequest(requestEntity);
        } else {
            configRequestFragment.getViewModel().resetRequest();
            configRequestFragment.getViewModel().loadRequest(configRequestFragment.getViewModel().request);
        }
        return Unit.INSTANCE;
    }
}
