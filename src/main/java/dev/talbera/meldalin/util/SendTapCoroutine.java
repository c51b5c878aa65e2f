package dev.talbera.meldalin.util;

import android.content.Context;
import android.content.Intent;

/**
 * Coroutine body that asks the app's own receiver to perform a tap at a screen point.
 */
public final class SendTapCoroutine extends k4.i_2 implements s4.p_2 {
    public final float tapX;
    public final float tapY;
    public final Context context;

    public SendTapCoroutine(float x, float y, Context context, i4.c_2 continuation) {
        super(2, continuation);
        this.tapX = x;
        this.tapY = y;
        this.context = context;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        SendTapCoroutine sendTapCoroutine = (SendTapCoroutine) m((i4.c_2) completion, (D4.w_2) scope);
        e4.n_2 unit = e4.n_2.a;
        sendTapCoroutine.o(unit);
        return unit;
    }

    /**
     * Copies the captured coordinates and context into a new instance, so each launch has its own
     * state.
     */
    @Override
    public final i4.c_2 m(i4.c_2 completion, Object scope) {
        float y = this.tapY;
        Context context = this.context;
        return new SendTapCoroutine(this.tapX, y, context, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        P.k_2.k(new Object[0]);
        Intent intent = new Intent("dev.talbera.meldalin.ACTION_TAP");
        // Extra "action" set to 2 selects the tap operation in the receiver; x and y are screen
        // pixels passed through as floats.
        intent.putExtra("action", 2);
        intent.putExtra("x", this.tapX);
        intent.putExtra("y", this.tapY);
        // Restricting the package makes the broadcast reach only receivers inside this app.
        intent.setPackage("dev.talbera.meldalin");
        this.context.sendBroadcast(intent);
        return e4.n_2.a;
    }
}
