/*
 * Coroutine body that puts an action's drawable into a row's left icon. invoke builds a fresh copy
 * bound to the given continuation through create and runs invokeSuspend on it at once, returning
 * Unit. The three fields are carried unchanged into every copy, so each run works on the same
 * holder and adapter.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;


public final class ActionIconLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Drawable drawable;
    public final ActionViewHolder2 holder;
    public final ActionListAdapter adapter;

    public ActionIconLoadJob(Drawable drawable, ActionViewHolder2 holder, ActionListAdapter actionListAdapter, Continuation continuation) {
        super(2, continuation);
        this.drawable = drawable;
        this.holder = holder;
        this.adapter = actionListAdapter;
    }

    @Override
    public final Object invoke(Object objInvoke2, Object obj) {
        ActionIconLoadJob actionIconLoadJob = (ActionIconLoadJob) create(objInvoke2, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        actionIconLoadJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionIconLoadJob(this.drawable, this.holder, this.adapter, continuation);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        android.support.v4.media.session.a_2.Q(res);
        Drawable drawable = this.drawable;
        boolean z = drawable instanceof LayerDrawable;
        ActionViewHolder2 holder = this.holder;
        // Layered drawables are set directly with FIT_CENTER scaling; any other drawable is handed
        // to Glide, which loads it into the same ImageView using the adapter's context.
        if (z) {
            holder.leftIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.leftIcon.setImageDrawable(drawable);
        } else {
            Glide.with(this.adapter.context).load(drawable).into(holder.leftIcon);
        }
        return Unit.INSTANCE;
    }
}
