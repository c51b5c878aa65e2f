/*
 * Suspend lambda that passes an Action's category, label and iconPath to
 * AppUtils.logMessageWithEscapes when the coroutine runs. invoke builds a fresh instance through
 * create and runs it at once with Unit.
 */
package dev.talbera.meldalin.util;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.util.AppUtils;
import kotlin.Unit;
import app.model.Action;
import tcp.SocketPool;
import app.text.StringUtils;

public final class SendAddressContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Action request;

    public SendAddressContinuation(Action action, Continuation completion) {
        super(2, completion);
        this.request = action;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object scope, Object completion) {
        return ((SendAddressContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only the Action is carried over into the new instance.
        return new SendAddressContinuation(this.request, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Action action = this.request;
        String iconPath = action.iconPath;
        // A null or blank iconPath skips the call entirely, so label and category are not read in
        // that case.
        if (iconPath != null && !StringUtils.isBlank(iconPath)) {
            String label = action.label;
            AppUtils.logMessageWithEscapes(action.category, label, iconPath);
        }
        return Unit.INSTANCE;
    }
}
