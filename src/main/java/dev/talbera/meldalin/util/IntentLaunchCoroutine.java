package dev.talbera.meldalin.util;

import android.content.Context;
import android.content.Intent;

import app.entity.ShortcutEntity;

/** Coroutine that parses a shortcut's intent URI and starts it. */
public final class IntentLaunchCoroutine extends k4.i_2 implements s4.p_2 {
    public final Context context;
    public final ShortcutEntity item;

    public IntentLaunchCoroutine(Context context, ShortcutEntity item, i4.c_2 completion) {
        super(2, completion);
        this.context = context;
        this.item = item;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((IntentLaunchCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new IntentLaunchCoroutine(this.context, this.item, completion);
    }

    @Override
    public final Object o(Object result) {
        // Rethrows a failed incoming result first.
        android.support.v4.media.session.a_2.Q(result);
        Context context = this.context;
        ShortcutEntity item = this.item;
        try {
            // Flags 0 make parseUri read the stored string in the plain intent URI form.
            Intent intent = Intent.parseUri(item.getUri(), 0);
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context.
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return e4.n_2.a;
    }
}
