/*
 * Coroutine body that puts a given Drawable into an ActionModelAdapter card's iconView. create
 * copies the card and drawable into a new instance, and invoke runs that instance to its end at
 * once and returns Unit.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.graphics.drawable.Drawable;


public final class SetImageDrawableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionHolder card;
    public final Drawable drawable;

    public SetImageDrawableCoroutine(ActionHolder card, Drawable drawable, Continuation continuation) {
        super(2, continuation);
        this.card = card;
        this.drawable = drawable;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        SetImageDrawableCoroutine coroutine = (SetImageDrawableCoroutine) create(scope, (Continuation) p2);
        Unit localUnit = Unit.INSTANCE;
        coroutine.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetImageDrawableCoroutine(card, drawable, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The drawable is set directly, with no Glide request, so it replaces whatever the icon
        // showed; this must run on a thread allowed to touch views.
        card.iconView.setImageDrawable(drawable);
        return Unit.INSTANCE;
    }
}
