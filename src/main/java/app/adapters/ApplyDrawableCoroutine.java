package app.adapters;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.SuspendFunction2;
import recycler.RecyclerViewHolder;
import scope.CoroutineScope;
import util.arrays.RequestBuilder;

/**
 * Loads the drawable held in drawable.value into the holder's icon through Glide. It makes no
 * scope check.
 */
public final class ApplyDrawableCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final QuickActionsAdapter owner;
    public final RequestBuilder drawable;
    public final RecyclerViewHolder holder;

    public ApplyDrawableCoroutine(QuickActionsAdapter owner, RequestBuilder drawable, RecyclerViewHolder holder, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.drawable = drawable;
        this.holder = holder;
    }

    @Override
    public final Object invoke2(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ApplyDrawableCoroutine adc = (ApplyDrawableCoroutine) this.create((Continuation) p2, scope);
        Unit localUnit = Unit.INSTANCE;
        // invokeSuspend's return value is discarded, and Unit is returned.
        adc.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The scope value is dropped, so cancellation is never checked.
        return new ApplyDrawableCoroutine(owner, drawable, holder, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // value must be a Drawable or null, and holder an IconViewHolder, or the casts throw.
        Object object = drawable.value;
        Glide.with(owner.context2).load((Drawable) object).into(((IconViewHolder) holder).icon);
        return Unit.INSTANCE;
    }

}
