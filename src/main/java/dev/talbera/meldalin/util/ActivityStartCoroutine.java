package dev.talbera.meldalin.util;

import android.content.Intent;

/** Coroutine that starts the activity held in the given reference. */
public final class ActivityStartCoroutine extends k4.i_2 implements s4.p_2 {
    /**
     * Holds the scope value given to m(), so the copy made there keeps it.
     */
    public Object result;
    public final DeviceController host;
    public final t4.v_2 launch;

    public ActivityStartCoroutine(DeviceController deviceController, t4.v_2 intentRef, i4.c_2 completion) {
        super(2, completion);
        this.host = deviceController;
        this.launch = intentRef;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((ActivityStartCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        ActivityStartCoroutine coroutine = new ActivityStartCoroutine(this.host, this.launch, completion);
        // Carries the value over to the new instance; o() reads it back as the scope.
        coroutine.result = value;
        return coroutine;
    }

    @Override
    public final Object o(Object outcome) {
        android.support.v4.media.session.a_2.Q(outcome);
        D4.w_2 scope = (D4.w_2) this.result;
        DeviceController deviceController = this.host;
        t4.v_2 intentRef = this.launch;
        try {
            // The reference's l field must hold an Intent by this point, otherwise the cast
            // throws.
            deviceController.context.startActivity((Intent) intentRef.l);
        } catch (Throwable th) {
            android.support.v4.media.session.a_2.p(th);
        }
        return e4.n_2.a;
    }
}
