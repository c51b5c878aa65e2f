/*
 * Coroutine body that loads a given Drawable into a holder's action icon with Glide, using the
 * owning MenuAdapter's context. invoke runs a fresh copy built by create.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.graphics.drawable.Drawable;


/**
 * Loads a drawable into an action's icon.
 */
public final class DrawableLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuAdapter owner;
    public final Drawable drawable;
    public final BaseActionViewHolder holder;

    public DrawableLoadCoroutine(MenuAdapter owner, Drawable drawable, BaseActionViewHolder holder, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.drawable = drawable;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DrawableLoadCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Builds a new instance with the same owner, drawable and holder for the given completion,
        // so each launch runs its own copy.
        return new DrawableLoadCoroutine(owner, drawable, holder, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Returns the Glide target from into, not Unit. The image request is scoped to
        // owner.context.
        return com.bumptech.glide.Glide.with(owner.context).load(drawable).into(holder.getActionIcon());
    }
}
