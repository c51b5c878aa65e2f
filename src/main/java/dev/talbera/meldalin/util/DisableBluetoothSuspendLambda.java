package dev.talbera.meldalin.util;

import android.content.Context;

/**
 * Coroutine body that runs one shell command and never suspends. The command's result is not used,
 * and h returns e4.n_2.a.
 */
public final class DisableBluetoothSuspendLambda extends k4.i_2 implements s4.p_2 {
    public final Context $context;

    public DisableBluetoothSuspendLambda(final Context $context, final i4.c_2 completion) {
        super(2, completion);
        this.$context = $context;
    }

    @Override
    public final Object h(final Object p1, final Object p2) {
        D4.w_2 scope = (D4.w_2) p1;
        DisableBluetoothSuspendLambda lambda = (DisableBluetoothSuspendLambda) m((i4.c_2) p2, scope);
        e4.n_2 unit = e4.n_2.a;
        lambda.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(final i4.c_2 completion, final Object value) {
        return new DisableBluetoothSuspendLambda(this.$context, completion);
    }

    @Override
    public final Object o(final Object o) {
        android.support.v4.media.session.a_2.Q(o);
        QuickActionUtils.runShellCommand(this.$context, "cmd bluetooth_manager disable");
        return e4.n_2.a;
    }
}
