package app.adapters;

import com.bumptech.glide.Glide;
import util.arrays.RequestBuilder;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.SuspendFunction2;
import recycler.RecyclerViewHolder;
import scope.CoroutineScope;

/**
 * Loads url into an IconViewHolder's icon through Glide. It makes no active-scope check, so it
 * runs even after cancellation.
 */
public final class LoadUrlCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final QuickActionsAdapter owner;
    public final String url;
    public final RecyclerViewHolder holder;

    public LoadUrlCoroutine(QuickActionsAdapter owner, String url, RecyclerViewHolder holder, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final Object invoke2(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        LoadUrlCoroutine luc = (LoadUrlCoroutine) this.create((Continuation) p2, scope);
        Unit localUnit = Unit.INSTANCE;
        luc.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The scope value is dropped.
        LoadUrlCoroutine luc = new LoadUrlCoroutine(owner, url, holder, completion);
        return luc;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        RequestBuilder req = (RequestBuilder) Glide.with(owner.context2).load(url).h();
        // holder must be an IconViewHolder, or the cast throws.
        req.into(((IconViewHolder) holder).icon);
        return Unit.INSTANCE;
    }
}
