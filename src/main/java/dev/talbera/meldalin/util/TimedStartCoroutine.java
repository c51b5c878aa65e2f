/*
 * Either waits out DeviceController's configured ADB delay or reports a pending start, depending
 * on the enabled flag fixed at construction. When the flag is true, settings.adbRunDelay is
 * treated as seconds, converted to milliseconds for AdbLibService.waitFor, and pendingStart is
 * cleared afterwards. When it is false, the toast_pending_start text is formatted with count and
 * shown instead.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.services.AdbLibService;
import app.surface.DrawableUtils;

public final class TimedStartCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean enabled;
    public final DeviceController host;
    public final int count;

    public TimedStartCoroutine(boolean enabled, DeviceController deviceController, int count, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.host = deviceController;
        this.count = count;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((TimedStartCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new TimedStartCoroutine(this.enabled, this.host, this.count, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        boolean enabled = this.enabled;
        DeviceController deviceController = this.host;
        if (enabled) {
            // Seconds become milliseconds, so an adbRunDelay of 3 gives 3000; the long literal
            // makes the product a long.
            long delayMillis = deviceController.settings.adbRunDelay * 1000L;
            AdbLibService service = AdbLibService.instance;
            AdbLibService.waitFor(deviceController.context, delayMillis);
            // This is cleared only after waitFor returns, so pendingStart stays true for the whole
            // of that call.
            deviceController.pendingStart = false;
        } else {
            Handler handler = ToastUtil.handler;
            Context context = deviceController.context;
            // count is boxed into an Integer because getString takes its format arguments as
            // Objects.
            ToastUtil.showMessageDefault(context, context.getString(R.string.toast_pending_start, new Integer(this.count)), 0, 12);
        }
        return kotlin.Unit.INSTANCE;
    }
}
