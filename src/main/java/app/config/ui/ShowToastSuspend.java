/*
 * Coroutine body that shows a toast with a fixed string taken from the given context, then
 * completes with Unit. invoke builds a fresh instance bound to the passed continuation through
 * create, runs its body at once and returns Unit.
 */
package app.config.ui;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowToastSuspend extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final Context context;

    public ShowToastSuspend(Context context, Continuation continuation)
    {
        // The arity of 2 matches Function2: a coroutine scope and a continuation.
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation)
    {
        ShowToastSuspend create = ((ShowToastSuspend) create((CoroutineScope) coroutineScope, (Continuation) continuation));
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation)
    {
        return new ShowToastSuspend(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        android.support.v4.media.session.a_2.Q(obj);
        Toast.makeText(this.context, this.context.getString(2132084879), 1).show();
        return Unit.INSTANCE;
    }
}
