/*
 * Coroutine that binds a QuickActionsAdapter row's icon to a URL. With the hasFocus flag set, it
 * loads through QuickActionsAdapter.loadIcon and installs a FocusChangeDispatcher of kind 1, so
 * later focus changes run the scale animation and reload the icon. Without the flag, it just loads
 * the URL with Glide. invoke recreates the lambda through create and runs it to completion,
 * returning Unit.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.widget.ImageView;

import com.bumptech.glide.Glide;


public final class FocusLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean hasFocus;
    public final QuickActionsAdapter owner;
    public final RecyclerView.ViewHolder holder;
    public final String url;

    public FocusLoadCoroutine(boolean hasFocus, QuickActionsAdapter owner, RecyclerView.ViewHolder holder, String url, Continuation continuation) {
        super(2, continuation);
        this.hasFocus = hasFocus;
        this.owner = owner;
        this.holder = holder;
        this.url = url;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        FocusLoadCoroutine focusLoad = (FocusLoadCoroutine) create(scope, (Continuation) p2);
        Unit localUnit = Unit.INSTANCE;
        focusLoad.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        RecyclerView.ViewHolder holder = this.holder;
        String url = this.url;
        return new FocusLoadCoroutine(hasFocus, owner, holder, url, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        RecyclerView.ViewHolder holder = this.holder;
        QuickActionsAdapter owner = this.owner;
        boolean hasFocus = this.hasFocus;
        String url = this.url;
        if (hasFocus) {
            // loadIcon gets the view's current focus, not the constructor flag; the two can differ
            // if focus moved before this ran.
            QuickActionsAdapter.loadIcon(owner, ((IconViewHolder) holder).icon, url, holder.itemView.hasFocus());
            // The four-argument constructor selects the scale-up/scale-down animation, the same
            // listener setup ActionItemHolder uses.
            FocusAnimatedListener listener = new FocusAnimatedListener(owner, owner.context2, holder, 0);
            FocusChangeDispatcher dispatcher = new FocusChangeDispatcher(listener, owner, holder, url, 1);
            holder.itemView.setOnFocusChangeListener(dispatcher);
        } else {
            ImageView imageView = ((IconViewHolder) holder).icon;
            // This branch does no scope check, and it needs the holder to be an IconViewHolder.
            Glide.with(owner.context2).load(url).into(imageView);
        }
        return Unit.INSTANCE;
    }

}
