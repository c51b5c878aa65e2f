/*
 * Coroutine body with three arguments whose only work is writing one log entry, with caseId
 * choosing between two variants. invoke ignores its collector and throwable arguments. It builds a
 * fresh task with arity 3, runs its invokeSuspend once and returns Unit.
 */
package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import android.support.v4.media.session.a_2;





import app.debug.TaggedHolder;

import app.logging.AppLogger;

public final class AdbLifecycleTask extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Selects which of the two logging callbacks this instance runs.
    public final int caseId;

    public AdbLifecycleTask(int arity, int caseId, Continuation continuation) {
        super(arity, continuation);
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        int caseId = this.caseId;
        Continuation continuation2 = (Continuation) continuation;
        switch (caseId) {
            case 0: {
                // The new task keeps caseId 0, so it takes the branch that sets a tag first. Any
                // other caseId, such as 5, becomes 1 in the default branch below.
                AdbLifecycleTask task = new AdbLifecycleTask(3, 0, continuation2);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            default: {
                AdbLifecycleTask task = new AdbLifecycleTask(3, 1, continuation2);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.caseId) {
            case 0:
                a_2.Q(result);
                AppLogger.INSTANCE.tag("AdbLibService");
                TaggedHolder.logWtf();
                return Unit.INSTANCE;
            // Every caseId other than 0 lands here. It logs with an empty argument array and sets
            // no AppLogger tag beforehand.
            default: {
                a_2.Q(result);
                Object[] args = new Object[0];
                TaggedHolder.logWtf(args);
                return Unit.INSTANCE;
            }
        }
    }
}
