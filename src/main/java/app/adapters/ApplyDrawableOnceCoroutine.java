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
 * Loads drawable.value into the holder's icon through Glide, with no scope check.
 */
public final class ApplyDrawableOnceCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final QuickActionsAdapter owner;
    public final RequestBuilder drawable;
    public final RecyclerViewHolder holder;

    public ApplyDrawableOnceCoroutine(QuickActionsAdapter owner, RequestBuilder drawable, RecyclerViewHolder holder, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.drawable = drawable;
        this.holder = holder;
    }

    @Override
    public final Object invoke2(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ApplyDrawableOnceCoroutine adoc = (ApplyDrawableOnceCoroutine) this.create((Continuation) p2, scope);
        Unit localUnit = Unit.INSTANCE;
        adoc.invokeSuspend(localUnit);
        // The coroutine runs at once and Unit is returned; its own result is discarded.
        return localUnit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        RequestBuilder localRequest = drawable;
        RecyclerViewHolder localHolder = holder;
        // The scope value is not kept, so cancellation is never checked.
        return new ApplyDrawableOnceCoroutine(owner, localRequest, localHolder, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Object object = drawable.value;
        // value must be a Drawable or null, and holder an IconViewHolder, or the casts throw.
        Glide.with(owner.context2).load((Drawable) object).into(((IconViewHolder) holder).icon);
        return Unit.INSTANCE;
    }
}
