/*
 * Coroutine body that writes a captured name into a holder's label. invoke builds a fresh copy
 * through create and runs it once with Unit.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.widget.TextView;

import t4.k_2;

public final class ActionNameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActionViewHolder holder;
    public final String name;

    public ActionNameCoroutine(BaseActionViewHolder holder, String name, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.name = name;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ActionNameCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ActionNameCoroutine(holder, name, completion);
    }

    @Override
    public final Object invokeSuspend(Object request) {
        android.support.v4.media.session.a_2.Q(request);
        // A null label makes this call k_2.m with "actionName" and then throw. It only returns
        // Unit after the text is set.
        TextView actionName = holder.label;
        if (actionName != null) {
            actionName.setText(name);
            return Unit.INSTANCE;
        } else {
            k_2.m("actionName");
            throw null;
        }
    }
}
