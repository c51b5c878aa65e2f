/*
 * Shows the toast_failed_create_shortcut message from inside a coroutine, using the Context given
 * at construction. invoke builds a copy through create with the new completion and runs
 * invokeSuspend on it, which makes a single ToastUtil call and returns Unit. The context is the
 * only input and the only state kept.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Handler;

import dev.talbera.meldalin.R;

public final class ErrorToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;

    public ErrorToastCoroutine(Context context, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((ErrorToastCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ErrorToastCoroutine(this.context, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Handler handler = ToastUtil.handler;
        // The trailing arguments 1 and 8 match those of the missing-command toast in
        // AdbCommandCoroutine.
        ToastUtil.showMessageResourceDefault(this.context, R.string.toast_failed_create_shortcut, 1, 8);
        return kotlin.Unit.INSTANCE;
    }
}
