package app.config.ui;

import android.content.Context;
import android.widget.Toast;

import app.coroutines.Continuation2;
import app.coroutines.CoroutineScope;
import app.coroutines.SuspendLambdaBase;
import app.types.Unit;
import functions.Function2;

public final class ShowToastSuspend extends SuspendLambdaBase implements Function2
{
    public final Context context;

    public ShowToastSuspend(Context context, Continuation2 continuation)
    {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation)
    {
        // Each call builds a fresh instance and runs it straight through, and the caller receives
        // Unit.
        ShowToastSuspend create = ((ShowToastSuspend) create((Continuation2) continuation, (CoroutineScope) coroutineScope));
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj)
    {
        // The new instance keeps only the context. The scope argument is ignored.
        return new ShowToastSuspend(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        android.support.v4.media.session.a_2.Q(obj);
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.context, this.context.getString(2132084879), 1).show();
        return Unit.INSTANCE;
    }
}
