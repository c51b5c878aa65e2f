package app.background;

import android.support.v4.media.session.a_2;

import base.Unit;

import continuation.Continuation2;

import coroutines.SuspendLambdaBase;

import functions.SuspendFunction3;

import app.debug.TaggedHolder;

import logging.AppLogger;

public final class AdbLifecycleTask extends SuspendLambdaBase implements SuspendFunction3 {
    // Selects which of the two logging callbacks this instance runs.
    public final int caseId;

    public AdbLifecycleTask(int arity, int caseId, Continuation2 continuation) {
        super(arity, continuation);
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        // Both branches build a fresh instance with the same case id and run it at once, so the
        // caller always gets Unit back and the arguments passed in are never read.
        int caseId = this.caseId;
        Continuation2 continuation2 = (Continuation2) continuation;
        switch (caseId) {
            case 0: {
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
        // Case 0 logs under the "AdbLibService" tag; every other id logs with an empty argument
        // array and sets no tag.
        switch (this.caseId) {
            case 0:
                a_2.Q(result);
                AppLogger.INSTANCE.setTagAll("AdbLibService");
                TaggedHolder.logWtf();
                return Unit.INSTANCE;
            default: {
                a_2.Q(result);
                Object[] args = new Object[0];
                TaggedHolder.logWtf(args);
                return Unit.INSTANCE;
            }
        }
    }
}
