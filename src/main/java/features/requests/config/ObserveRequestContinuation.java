/*
 * Coroutine body run for each RequestEntity passed to the config fragment. create stores the
 * passed value in request, and invokeSuspend launches RefreshRequestCoroutine with that entity on
 * the IO dispatcher within the fragment's lifecycle scope. Since that scope belongs to the
 * fragment's lifecycle, the refresh is cancelled when the fragment is destroyed.
 */
package features.requests.config;

import kotlin.ResultKt;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import app.entity.RequestEntity;

import dev.talbera.meldalin.features.requests.ConfigRequestFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ObserveRequestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Not final because create fills it after construction; invoke casts its argument to
     * RequestEntity, so any other type throws ClassCastException.
     */
    public Object request;
    public final ConfigRequestFragment this$0;

    public ObserveRequestContinuation(ConfigRequestFragment configRequestFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = configRequestFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        ObserveRequestContinuation observeRequestContinuation = new ObserveRequestContinuation(this.this$0, continuation2);
        observeRequestContinuation.request = obj;
        return observeRequestContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ObserveRequestContinuation observeRequestContinuation = (ObserveRequestContinuation) create((RequestEntity) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        observeRequestContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        RequestEntity requestEntity = (RequestEntity) this.request;
        ConfigRequestFragment configRequestFragment = this.this$0;
        LifecycleCoroutineScopeImpl lifecycleScope = (LifecycleCoroutineScopeImpl) LifecycleOwnerKt.getLifecycleScope(configRequestFragment);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The launch does not wait, so this body ends at once, and a later value can start another
        // refresh while an earlier one still runs.
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.getIO(), new RefreshRequestCoroutine(configRequestFragment, requestEntity, null), 2);
        return Unit.INSTANCE;
    }
}
