package app.dispatch2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Base of KeyHandler's coroutine bodies that do their work in one go, without suspending: the
 * launched block is a suspend (CoroutineScope) -> Unit whose body is {@link #run}.
 */
public abstract class KeyJob extends SuspendLambda implements Function2<Object, Object, Object> {

    protected KeyJob(Continuation continuation) {
        super(2, continuation);
    }

    /** A fresh copy of this job bound to the given continuation. */
    protected abstract KeyJob copy(Continuation continuation);

    /** The work of the coroutine. */
    protected abstract void run();

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return copy(continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((KeyJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        run();
        return Unit.INSTANCE;
    }
}
