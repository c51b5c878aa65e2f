package dev.talbera.meldalin.util;

/**
 * Stores a fetched weather result on the provider and marks it dirty.
 */
public final class SetCacheExpiryCoroutine extends k4.i_2 implements s4.p_2 {
    public final SystemInfoProvider this$0;
    public final String $temp;
    public final String $icon;
    public final String $condition;

    public SetCacheExpiryCoroutine(SystemInfoProvider systemInfoProvider, String str, String str2, String str3, i4.c_2 $completion) {
        super(2, $completion);
        this.this$0 = systemInfoProvider;
        this.$temp = str;
        this.$icon = str2;
        this.$condition = str3;
    }

    @Override
    public final Object h(Object obj, Object $completion) {
        D4.w_2 $this$launch = (D4.w_2) obj;
        SetCacheExpiryCoroutine coroutine = (SetCacheExpiryCoroutine) m((i4.c_2) $completion, $this$launch);
        e4.n_2 unit = e4.n_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 $completion, Object obj) {
        return new SetCacheExpiryCoroutine(this.this$0, this.$temp, this.$icon, this.$condition, $completion);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.this$0.weatherTemp = this.$temp;
        this.this$0.weatherIcon = this.$icon;
        this.this$0.weatherCondition = this.$condition;
        SystemInfoProvider provider = this.this$0;
        System.currentTimeMillis();
        provider.getClass();
        // The next fetch is due 30 minutes later: 1800000 ms = 30 × 60 × 1000.
        this.this$0.weatherFetchTime = System.currentTimeMillis() + 1800000;
        // weatherDirty is set only after all three values and the fetch time are written.
        this.this$0.weatherDirty = true;
        return e4.n_2.a;
    }
}
