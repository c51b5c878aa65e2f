package dev.talbera.meldalin.util;

import android.content.Context;

import actions.ShortcutUtils;
import dev.talbera.meldalin.AppSettings;

/**
 * Coroutine that sends an UP key direction for the given widget id.
 */
public final class WidgetUpdateCoroutine extends k4.i_2 implements s4.p_2 {
    public final int widgetId;
    public final Context context;
    public final AppSettings target;

    public WidgetUpdateCoroutine(int widgetId, Context context, AppSettings settings, i4.c_2 completion) {
        super(2, completion);
        this.widgetId = widgetId;
        this.context = context;
        this.target = settings;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((WidgetUpdateCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new WidgetUpdateCoroutine(this.widgetId, this.context, this.target, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The direction is fixed to UP for every instance.
        KeyDirection keyDirection = KeyDirection.UP;
        AppSettings settings = this.target;
        int id = this.widgetId;
        // The settings and widget id are passed through unchanged from the constructor.
        ShortcutUtils.sendDirection(this.context, settings, id, keyDirection);
        return e4.n_2.a;
    }
}
