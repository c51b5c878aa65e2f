/*
 * Asks for a tap at (tapX, tapY) by broadcasting an intent to the app's own package, instead of
 * dispatching a gesture directly. The body never suspends, so invoke sends the broadcast before
 * returning.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.content.Intent;

public final class SendTapCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float tapX;
    public final float tapY;
    public final Context context;

    public SendTapCoroutine(float x, float y, Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.tapX = x;
        this.tapY = y;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SendTapCoroutine sendTapCoroutine = (SendTapCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        sendTapCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        float y = this.tapY;
        Context context = this.context;
        return new SendTapCoroutine(this.tapX, y, context, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        P.k_2.k(new Object[0]);
        // The extras are an int "action" of 2 and float "x" and "y", so a receiver has to read
        // them with getIntExtra and getFloatExtra. setPackage limits delivery to receivers in that
        // one package.
        Intent intent = new Intent("dev.talbera.meldalin.ACTION_TAP");
        intent.putExtra("action", 2);
        intent.putExtra("x", this.tapX);
        intent.putExtra("y", this.tapY);
        intent.setPackage("dev.talbera.meldalin");
        this.context.sendBroadcast(intent);
        return kotlin.Unit.INSTANCE;
    }
}
