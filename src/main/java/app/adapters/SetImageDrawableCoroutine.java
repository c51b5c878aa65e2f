package app.adapters;

import android.graphics.drawable.Drawable;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.SuspendFunction2;
import scope.CoroutineScope;

/**
 * Sets the card's icon drawable directly, without Glide and without a scope check.
 */
public final class SetImageDrawableCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final ActionHolder card;
    public final Drawable drawable;

    public SetImageDrawableCoroutine(ActionHolder card, Drawable drawable, Continuation continuation) {
        super(2, continuation);
        this.card = card;
        this.drawable = drawable;
    }

    @Override
    public final Object invoke2(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        SetImageDrawableCoroutine coroutine = (SetImageDrawableCoroutine) this.create((Continuation) p2, scope);
        Unit localUnit = Unit.INSTANCE;
        coroutine.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The scope argument is dropped.
        return new SetImageDrawableCoroutine(card, drawable, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // A null drawable clears the icon. Run this on the main thread, since it touches a view.
        card.iconView.setImageDrawable(drawable);
        return Unit.INSTANCE;
    }
}
