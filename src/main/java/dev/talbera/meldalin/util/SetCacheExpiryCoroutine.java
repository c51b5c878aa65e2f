/*
 * Stores a fresh weather reading in the SystemInfoProvider: the temperature, the icon and the
 * condition string, which goes into weatherRgba. It then sets the next fetch time and raises
 * weatherDirty. The body runs either as a launched coroutine or directly through run, and invoke
 * always returns Unit.
 */
package dev.talbera.meldalin.util;

public final class SetCacheExpiryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SystemInfoProvider this$0;
    public final String $temp;
    public final String $icon;
    public final String $condition;

    public SetCacheExpiryCoroutine(SystemInfoProvider systemInfoProvider, String str, String str2, String str3, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.this$0 = systemInfoProvider;
        this.$temp = str;
        this.$icon = str2;
        this.$condition = str3;
    }

    /** For a caller already on the main thread, which runs the body at once with {@link #run()}. */
    public SetCacheExpiryCoroutine(SystemInfoProvider systemInfoProvider, String str, String str2, String str3) {
        this(systemInfoProvider, str, str2, str3, null);
    }

    /** Runs the body at once on the calling thread. */
    public final void run() {
        invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object obj, Object $completion) {
        kotlinx.coroutines.CoroutineScope $this$launch = (kotlinx.coroutines.CoroutineScope) obj;
        SetCacheExpiryCoroutine coroutine = (SetCacheExpiryCoroutine) create($this$launch, (kotlin.coroutines.Continuation) $completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation $completion) {
        return new SetCacheExpiryCoroutine(this.this$0, this.$temp, this.$icon, this.$condition, $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // The strings are stored as given, null included; nothing here checks them.
        this.this$0.weatherTemp = this.$temp;
        this.this$0.weatherIcon = this.$icon;
        this.this$0.weatherRgba = this.$condition;
        SystemInfoProvider provider = this.this$0;
        System.currentTimeMillis();
        provider.getClass();
        // 1800000 ms is thirty minutes, three times the 600000 ms used by the timeout bodies. At
        // 1,000,000 ms now, the next fetch is due at 2,800,000.
        this.this$0.weatherFetchTime = System.currentTimeMillis() + 1800000;
        // This body sets weatherDirty to true and never clears it.
        this.this$0.weatherDirty = true;
        return kotlin.Unit.INSTANCE;
    }
}
