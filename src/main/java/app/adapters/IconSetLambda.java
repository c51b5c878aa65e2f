/*
 * Coroutine body that puts a loaded Drawable into an ActionHolder's icon view, scaled with
 * FIT_CENTER. invoke builds a new instance through create for the given scope and continuation,
 * then runs invokeSuspend once. That call sets the image without ever suspending.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class IconSetLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionHolder holder;
    public final Drawable drawable;

    public IconSetLambda(ActionHolder holder, Drawable drawable, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // create copies holder and drawable into a fresh instance, so each launch runs with its
        // own continuation.
        IconSetLambda continuation = (IconSetLambda) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IconSetLambda(this.holder, this.drawable, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        ActionHolder actionHolder = this.holder;
        ImageView iconImageView = actionHolder.iconView;
        // FIT_CENTER fits the whole drawable inside the view while keeping its aspect ratio; as
        // this touches a view, it has to run on the main thread.
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconImageView.setImageDrawable(this.drawable);
        return Unit.INSTANCE;
    }
}
