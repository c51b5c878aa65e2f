/*
 * Coroutine body that loads a URL with Glide, using fitCenter, into the icon of a
 * QuickActionsAdapter row. invoke rebuilds it through create for the given continuation and runs
 * invokeSuspend at once, returning Unit. Unlike the scope-checking loaders, it always loads.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


public final class LoadUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QuickActionsAdapter owner;
    public final String url;
    public final RecyclerView.ViewHolder holder;

    public LoadUrlCoroutine(QuickActionsAdapter owner, String url, RecyclerView.ViewHolder holder, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        LoadUrlCoroutine luc = (LoadUrlCoroutine) create(scope, (Continuation) p2);
        Unit localUnit = Unit.INSTANCE;
        luc.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LoadUrlCoroutine luc = new LoadUrlCoroutine(owner, url, holder, completion);
        return luc;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The request is tied to the adapter's context, not to the view, and the holder must be an
        // IconViewHolder or the cast throws.
        RequestBuilder req = (RequestBuilder) Glide.with(owner.context2).load(url).fitCenter();
        req.into(((IconViewHolder) holder).icon);
        return Unit.INSTANCE;
    }
}
