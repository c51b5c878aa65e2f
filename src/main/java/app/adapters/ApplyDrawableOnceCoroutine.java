/*
 * Suspend lambda that passes the drawable held in a Ref box to Glide, which shows it in the icon
 * of a QuickActionsAdapter row. Calling invoke with a scope and a continuation builds a new
 * instance through create and runs its body at once, returning Unit.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Ref;

public final class ApplyDrawableOnceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QuickActionsAdapter owner;
    public final Ref.ObjectRef drawable;
    public final RecyclerView.ViewHolder holder;

    public ApplyDrawableOnceCoroutine(QuickActionsAdapter owner, Ref.ObjectRef drawable, RecyclerView.ViewHolder holder, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.drawable = drawable;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ApplyDrawableOnceCoroutine adoc = (ApplyDrawableOnceCoroutine) create(scope, (Continuation) p2);
        Unit localUnit = Unit.INSTANCE;
        adoc.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The new instance gets the same box and holder, so every copy reads one shared drawable
        // reference.
        Ref.ObjectRef localRequest = drawable;
        RecyclerView.ViewHolder localHolder = holder;
        return new ApplyDrawableOnceCoroutine(owner, localRequest, localHolder, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Object object = drawable.element;
        // element is cast to Drawable here, so any other type in the box throws
        // ClassCastException; the holder must likewise be an IconViewHolder.
        Glide.with(owner.context2).load((Drawable) object).into(((IconViewHolder) holder).icon);
        return Unit.INSTANCE;
    }
}
