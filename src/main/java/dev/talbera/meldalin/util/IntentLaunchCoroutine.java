/*
 * Launches a shortcut by turning its stored URI string back into an Intent with Intent.parseUri
 * and passing it to Context.startActivity. Parsing and launching share one try block, so a
 * malformed URI and a failed launch end the same way: the stack trace is printed and the coroutine
 * returns Unit.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.content.Intent;

import app.entity.ShortcutEntity;

/** Coroutine that parses a shortcut's intent URI and starts it. */
public final class IntentLaunchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final ShortcutEntity item;

    public IntentLaunchCoroutine(Context context, ShortcutEntity item, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.context = context;
        this.item = item;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((IntentLaunchCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new IntentLaunchCoroutine(this.context, this.item, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Context context = this.context;
        ShortcutEntity item = this.item;
        try {
            Intent intent = Intent.parseUri(item.getUri(), 0);
            if (intent != null) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                // startActivity is called on a Context that is not an Activity.
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kotlin.Unit.INSTANCE;
    }
}
