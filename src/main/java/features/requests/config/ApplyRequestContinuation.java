/*
 * Coroutine body that loads a request into the fragment's view model. A given entity becomes the
 * view model's current request, while null starts a fresh one, and either way the form's state
 * flows are refilled from it. create copies the fragment and the entity into a new instance for
 * each run, and invoke builds one and runs it once.
 */
package features.requests.config;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import app.entity.RequestEntity;

import dev.talbera.meldalin.features.requests.ConfigRequestFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ApplyRequestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RequestEntity request;
    public final ConfigRequestFragment this$0;

    public ApplyRequestContinuation(ConfigRequestFragment configRequestFragment, RequestEntity requestEntity, Continuation continuation) {
        super(2, continuation);
        this.request = requestEntity;
        this.this$0 = configRequestFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ApplyRequestContinuation(this.this$0, this.request, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyRequestContinuation applyRequestContinuation = (ApplyRequestContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so Unit is returned directly after it runs.
        applyRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows at once if the resumed value carries a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);
        RequestEntity requestEntity = this.request;
        ConfigRequestFragment configRequestFragment = this.this$0;
        if (requestEntity != null) {
            // Stored first, so the view model's request and the displayed fields refer to the same
            // entity.
            configRequestFragment.getViewModel().request = requestEntity;
            configRequestFragment.getViewModel().loadRequest(requestEntity);
        } else {
            // resetRequest puts a new entity into the request field, which loadRequest then reads
            // back; the order matters, since the reverse would show the old entity.
            configRequestFragment.getViewModel().resetRequest();
            configRequestFragment.getViewModel().loadRequest(configRequestFragment.getViewModel().request);
        }
        return Unit.INSTANCE;
    }
}
