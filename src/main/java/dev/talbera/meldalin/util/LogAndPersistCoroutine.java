/*
 * Coroutine body that runs one stored Action through TvActionUtils.runAction, using the context
 * and service of the MacroRunner it was given. invoke builds a fresh copy with create and runs it
 * to the end, returning Unit whatever the body returns.
 */
package dev.talbera.meldalin.util;

import app.model.Action;

public final class LogAndPersistCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Action $entry;
    public final MacroRunner this$0;

    public LogAndPersistCoroutine(Action tvButtonEntity, MacroRunner tvService, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.$entry = tvButtonEntity;
        this.this$0 = tvService;
    }

    @Override
    public final Object invoke(Object obj, Object $completion) {
        kotlinx.coroutines.CoroutineScope $this$launch = (kotlinx.coroutines.CoroutineScope) obj;
        LogAndPersistCoroutine coroutine = (LogAndPersistCoroutine) create($this$launch, (kotlin.coroutines.Continuation) $completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation $completion) {
        return new LogAndPersistCoroutine(this.$entry, this.this$0, $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        timber.log.Timber.Forest this_$iv = timber.log.Timber.Forest;
        Action action = this.$entry;
        String packageName = action.packageName;
        Object[] args = new Object[0];
        this_$iv.getClass();
        P.k_2.k(args);
        // The action runs on whatever dispatcher launched this coroutine. Any exception from
        // runAction passes out of invokeSuspend to the launching scope.
        TvActionUtils.runAction(this.this$0.context, action, this.this$0.service);
        return kotlin.Unit.INSTANCE;
    }
}
