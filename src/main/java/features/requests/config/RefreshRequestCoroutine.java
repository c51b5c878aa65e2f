package features.requests.config;

import androidx.lifecycle.LifecycleOwnerKt;

import app.entity.RequestEntity;

import dev.talbera.meldalin.features.requests.ConfigRequestFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Save step of the HTTP request form, run on the IO dispatcher for each request the form emits
 * (ObserveRequestContinuation): writes it through the view model's request DAO, then, on the main
 * thread, tells the activity (SendResultContinuation). RefreshRequestCoroutine.kt is the same
 * step written as a suspend function.
 */
public final class RefreshRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigRequestFragment fragment;
    public final RequestEntity request;

    public RefreshRequestCoroutine(ConfigRequestFragment fragment, RequestEntity request, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshRequestCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new RefreshRequestCoroutine(this.fragment, this.request, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.fragment.getViewModel().requestDao.insertRequest(this.request);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new SendResultContinuation(this.fragment, null));
        return Unit.INSTANCE;
    }
}
