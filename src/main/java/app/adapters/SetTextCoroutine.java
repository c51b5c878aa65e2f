/*
 * Coroutine body that writes a captured string into an ActionModelAdapter card's titleView. invoke
 * builds a fresh copy through create for the continuation and runs it to completion, returning
 * Unit.
 */
package app.adapters;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionHolder card;
    public final String text;

    public SetTextCoroutine(ActionHolder card, String text, Continuation continuation) {
        super(2, continuation);
        this.card = card;
        this.text = text;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        SetTextCoroutine stc = (SetTextCoroutine) create(scope, (Continuation) p2);
        Unit localUnit = Unit.INSTANCE;
        stc.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetTextCoroutine(card, text, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The text is set directly with no thread switch, so the launcher must run this on the
        // main thread for the view update to be allowed.
        card.titleView.setText(text);
        return Unit.INSTANCE;
    }

}
