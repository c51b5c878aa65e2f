package dev.talbera.meldalin.util;

import android.content.Context;

import concurrent.CoroutineScope;
import coroutineimpl.SuspendLambdaBase;
import coroutines.Continuation2;
import dev.talbera.meldalin.AppSettings;
import functions.SuspendFunction2;
import lang.Unit;
import app.model.ShortcutUtils;

/**
 * Coroutine body that dispatches a key action for direction through ShortcutUtils. create copies
 * the direction, context and settings into each new instance.
 */
public final class SendKeyFallbackCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final Context context;
    public final int direction;
    public final AppSettings settings;

    public SendKeyFallbackCoroutine(int direction, Context context, AppSettings appSettings, Continuation2 completion) {
        super(2, completion);
        this.direction = direction;
        this.context = context;
        this.settings = appSettings;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object scope, Object completion) {
        return ((SendKeyFallbackCoroutine) create((Continuation2) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new SendKeyFallbackCoroutine(this.direction, this.context, this.settings, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Always sends KeyDirection.UP; the direction field only picks which key.
        ShortcutUtils.dispatchKeyAction(this.context, this.settings, this.direction, KeyDirection.UP);
        return Unit.INSTANCE;
    }
}
