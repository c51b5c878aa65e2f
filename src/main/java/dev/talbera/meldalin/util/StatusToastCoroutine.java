/*
 * Picks one of three string resources to describe an ActionEntity and shows it with
 * ToastUtil.showMessageDefault. A null entity selects toast_widget_unavailable, which takes no
 * format argument. Otherwise isEnabled chooses between toast_widget_enabled and
 * toast_widget_disabled, each formatted with the name passed in. The Context given at construction
 * both resolves the string and shows the toast.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;

import dev.talbera.meldalin.R;
import app.entity.ActionEntity;

/** Coroutine that shows whether the named action is enabled, or that it is unavailable. */
public final class StatusToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ActionEntity item;
    public final Context context;
    public final String name;

    public StatusToastCoroutine(ActionEntity actionEntity, Context context, String str, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.item = actionEntity;
        this.context = context;
        this.name = str;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((StatusToastCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new StatusToastCoroutine(this.item, this.context, this.name, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String string;
        android.support.v4.media.session.a_2.Q(result);
        Context context = this.context;
        ActionEntity actionEntity = this.item;
        // A null entity takes the unavailable branch rather than failing, and name is then not
        // used.
        if (actionEntity != null) {
            if (actionEntity.isEnabled()) {
                // name fills the format argument, so for a name of "Lamp" both the enabled and the
                // disabled text mention Lamp.
                string = context.getString(R.string.toast_widget_enabled, this.name);
            } else {
                string = context.getString(R.string.toast_widget_disabled, this.name);
            }
        } else {
            string = context.getString(R.string.toast_widget_unavailable);
        }
        Handler handler = ToastUtil.handler;
        // The text is already resolved at this point, so showMessageDefault receives a String
        // rather than a resource id.
        ToastUtil.showMessageDefault(context, string, 0, 8);
        return kotlin.Unit.INSTANCE;
    }
}
