/*
 * Suspend lambda that applies a drawable with a tint to an ImageView through
 * QuickActionUtils.tintImageView when the coroutine runs. invoke builds a fresh copy through
 * create and runs it immediately with Unit. Each launch therefore gets its own continuation while
 * sharing the captured view, drawable and tint.
 */
package dev.talbera.meldalin.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ApplyDrawableContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Drawable drawable;
    public final int drawableTint;
    public final ImageView imageView;

    public ApplyDrawableContinuation(ImageView imageView, Drawable drawable, int drawableTint, Continuation completion) {
        super(2, completion);
        this.imageView = imageView;
        this.drawable = drawable;
        this.drawableTint = drawableTint;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object scope, Object completion) {
        return ((ApplyDrawableContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies only the captured fields. The value argument is not used.
        return new ApplyDrawableContinuation(this.imageView, this.drawable, this.drawableTint, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Reading this static field makes sure IconResourceMap's static initializer has run before
        // tinting.
        Object iconIds = IconResourceMap.iconIdsByKey;
        QuickActionUtils.INSTANCE.tintImageView(this.imageView, this.drawable, this.drawableTint);
        return Unit.INSTANCE;
    }
}
