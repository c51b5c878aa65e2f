package dev.talbera.meldalin.util;

/**
 * Pushes the next weather fetch ahead without touching the stored values.
 */
public final class RefreshTimeoutCoroutine extends k4.i_2 implements s4.p_2 {
    public final SystemInfoProvider this$0;

    public RefreshTimeoutCoroutine(SystemInfoProvider systemInfoProvider, i4.c_2 $completion) {
        super(2, $completion);
        this.this$0 = systemInfoProvider;
    }

    @Override
    public final Object h(Object obj, Object $completion) {
        D4.w_2 $this$launch = (D4.w_2) obj;
        RefreshTimeoutCoroutine coroutine = (RefreshTimeoutCoroutine) m((i4.c_2) $completion, $this$launch);
        e4.n_2 unit = e4.n_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 $completion, Object obj) {
        return new RefreshTimeoutCoroutine(this.this$0, $completion);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        SystemInfoProvider provider = this.this$0;
        // 600000 ms = 10 × 60 × 1000, a shorter wait than the 30 minutes used after a stored
        // result.
        provider.weatherFetchTime = System.currentTimeMillis() + 600000;
        return e4.n_2.a;
    }
}
