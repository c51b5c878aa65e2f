/*
 * Coroutine body that reports an item's state through ToastUtil. It picks a string resource by
 * whether the item is enabled, formats the item's title into it and shows it with the stored
 * context. invoke has create copy the item and context onto a new continuation and runs it at
 * once.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.data.TriggerActionsEntity;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowItemTitleToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TriggerActionsEntity item;
    public final Context context;

    public ShowItemTitleToast(TriggerActionsEntity triggerActionsEntity, Context context, Continuation continuation) {
        super(2, continuation);
        this.item = triggerActionsEntity;
        this.context = context;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowItemTitleToast) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        return new ShowItemTitleToast(item, context, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        String string;
        Context context = this.context;
        TriggerActionsEntity item = this.item;

        // There are three cases: an enabled item and a disabled item each put their title into a
        // different resource, and a null item uses a third resource with no arguments.
        if (item != null) {
            string = item.isEnabled() ? context.getString(2132083864, item.getTitle()) :
                    context.getString(2132083863, item.getTitle());
        } else {
            string = context.getString(2132083865);
        }

        Handler handler = ToastUtil.handler;
        // Passes 0 and 8, whereas ShowFormattedToast, which also calls showMessageDefault, passes
        // 0 and 12.
        ToastUtil.showMessageDefault(context, string, 0, 8);

        return Unit.INSTANCE;
    }
}
