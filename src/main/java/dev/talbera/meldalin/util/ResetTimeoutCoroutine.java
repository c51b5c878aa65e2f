/*
 * Moves the SystemInfoProvider's weatherFetchTime to ten minutes from now. It runs either as a
 * launched coroutine or at once through run. invoke creates a fresh copy, runs it and returns
 * Unit.
 */
package dev.talbera.meldalin.util;

public final class ResetTimeoutCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SystemInfoProvider this$0;

    public ResetTimeoutCoroutine(SystemInfoProvider systemInfoProvider, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.this$0 = systemInfoProvider;
    }

    /** For a caller already on the main thread, which runs the body at once with {@link #run()}. */
    public ResetTimeoutCoroutine(SystemInfoProvider systemInfoProvider) {
        this(systemInfoProvider, null);
    }

    /** Runs the body at once on the calling thread. */
    public final void run() {
        invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object obj, Object $completion) {
        kotlinx.coroutines.CoroutineScope $this$launch = (kotlinx.coroutines.CoroutineScope) obj;
        ResetTimeoutCoroutine coroutine = (ResetTimeoutCoroutine) create($this$launch, (kotlin.coroutines.Continuation) $completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation $completion) {
        return new ResetTimeoutCoroutine(this.this$0, $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        SystemInfoProvider provider = this.this$0;
        // 600000 ms is ten minutes: at 5,000,000 ms now, the field becomes 5,600,000. The old
        // value is overwritten rather than added to, so repeated runs keep the deadline ten
        // minutes from the latest run.
        provider.weatherFetchTime = System.currentTimeMillis() + 600000;
        return kotlin.Unit.INSTANCE;
    }
}
