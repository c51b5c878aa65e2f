package dev.talbera.meldalin.util;

import app.model.Action;

/**
 * Runs a single Action through ContextUtil, using the runner's context and service.
 */
public final class LogAndPersistCoroutine extends k4.i_2 implements s4.p_2 {
    public final Action $entry;
    public final MacroRunner this$0;

    public LogAndPersistCoroutine(Action tvButtonEntity, MacroRunner tvService, i4.c_2 $completion) {
        super(2, $completion);
        this.$entry = tvButtonEntity;
        this.this$0 = tvService;
    }

    @Override
    public final Object h(Object obj, Object $completion) {
        D4.w_2 $this$launch = (D4.w_2) obj;
        LogAndPersistCoroutine coroutine = (LogAndPersistCoroutine) m((i4.c_2) $completion, $this$launch);
        e4.n_2 unit = e4.n_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 $completion, Object obj) {
        return new LogAndPersistCoroutine(this.$entry, this.this$0, $completion);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        P.k_2 this_$iv = T5.a_2.a;
        Action action = this.$entry;
        String packageName = action.packageName;
        Object[] args = new Object[0];
        this_$iv.getClass();
        P.k_2.k(args);
        // The action runs after the log call. Any exception from runAction propagates out of o.
        ContextUtil.runAction(this.this$0.context, action, this.this$0.service);
        return e4.n_2.a;
    }
}
