package app.background;





import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlagResultTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;

    @Override
    public final Object invoke(Object bool, Object continuation2) {
        return ((FlagResultTask) create(bool, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    public FlagResultTask(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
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
