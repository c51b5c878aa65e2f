/*
 * Sends an UP key direction for one widget: invokeSuspend passes the captured Context, AppSettings
 * and widget id to ShortcutUtils.sendDirection with KeyDirection.UP. The direction is fixed here,
 * so this coroutine never sends any other key. invoke makes a copy through create with the new
 * completion and runs it, returning Unit.
 */
package dev.talbera.meldalin.util;

import android.content.Context;

import app.model.ShortcutUtils;
import dev.talbera.meldalin.AppSettings;

public final class WidgetUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int widgetId;
    public final Context context;
    public final AppSettings target;

    public WidgetUpdateCoroutine(int widgetId, Context context, AppSettings settings, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.widgetId = widgetId;
        this.context = context;
        this.target = settings;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((WidgetUpdateCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new WidgetUpdateCoroutine(this.widgetId, this.context, this.target, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        KeyDirection keyDirection = KeyDirection.UP;
        AppSettings settings = this.target;
        int id = this.widgetId;
        // The arguments go in the order context, settings, widget id, direction, and widgetId is
        // passed unchanged from the constructor.
        ShortcutUtils.sendDirection(this.context, settings, id, keyDirection);
        return kotlin.Unit.INSTANCE;
    }
}
