/*
 * Suspend lambda that, when the coroutine runs, dispatches a key action for the stored direction
 * through ShortcutUtils.dispatchKeyAction, using the captured context and AppSettings. invoke
 * builds a fresh instance through create and runs it with Unit.
 */
package dev.talbera.meldalin.util;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import dev.talbera.meldalin.AppSettings;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.model.ShortcutUtils;

public final class SendKeyFallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Handed through unchanged as the third argument of dispatchKeyAction.
     */
    public final int direction;
    public final AppSettings settings;

    public SendKeyFallbackCoroutine(int direction, Context context, AppSettings appSettings, Continuation completion) {
        super(2, completion);
        this.direction = direction;
        this.context = context;
        this.settings = appSettings;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object scope, Object completion) {
        return ((SendKeyFallbackCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // All three captured values are copied. The value argument is ignored.
        return new SendKeyFallbackCoroutine(this.direction, this.context, this.settings, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // KeyDirection.UP is fixed here. Only direction varies between instances.
        ShortcutUtils.dispatchKeyAction(this.context, this.settings, this.direction, KeyDirection.UP);
        return Unit.INSTANCE;
    }
}
