package app.adapters;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.SuspendFunction2;
import scope.CoroutineScope;

/**
 * Sets the card's title text. There is no scope check, so it runs even after cancellation.
 */
public final class SetTextCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final ActionHolder card;
    public final String text;

    public SetTextCoroutine(ActionHolder card, String text, Continuation continuation) {
        super(2, continuation);
        this.card = card;
        this.text = text;
    }

    @Override
    public final Object invoke2(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        SetTextCoroutine stc = (SetTextCoroutine) this.create((Continuation) p2, scope);
        Unit localUnit = Unit.INSTANCE;
        stc.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The scope argument is not kept.
        return new SetTextCoroutine(card, text, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // This touches a view, so it must run on the main thread.
        card.titleView.setText(text);
        return Unit.INSTANCE;
    }

}
