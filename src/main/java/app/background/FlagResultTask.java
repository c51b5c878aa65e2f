package app.background;

import continuations.Continuation2;

import functions.SuspendFunction2;

import lambdas.SuspendLambdaBase;

import values.Unit;

public final class FlagResultTask extends SuspendLambdaBase implements SuspendFunction2 {
    public boolean Z$0;

    @Override
    public final Object invoke2(Object bool, Object continuation2) {
        return ((FlagResultTask) create((Continuation2) continuation2, bool)).invokeSuspend(Unit.INSTANCE);
    }

    public FlagResultTask(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        FlagResultTask flagResultTask = new FlagResultTask(2, continuation2);
        flagResultTask.Z$0 = (Boolean) obj;
        return flagResultTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        return this.Z$0;
    }
}
