package app.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import util.arrays.RequestBuilder;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.SuspendFunction2;
import scope.CoroutineLauncher;
import scope.CoroutineScope;

/**
 * Loads url into the card's icon with Glide, but only while the launching scope is still active.
 */
public final class LoadImageCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final ActionHolder card;
    public final String url;
    public Object result;

    public LoadImageCoroutine(ActionHolder card, String url, Continuation continuation) {
        super(2, continuation);
        this.card = card;
        this.url = url;
    }

    @Override
    public final Object invoke2(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        // Builds a fresh copy that holds the scope, then runs it at once. Unit is returned
        // whatever the load does.
        LoadImageCoroutine lic = (LoadImageCoroutine) this.create((Continuation) p2, scope);
        Unit localUnit = Unit.INSTANCE;
        lic.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        LoadImageCoroutine lic = new LoadImageCoroutine(card, url, completion);
        // Here result holds the scope, not a resume value. invokeSuspend reads it back for the
        // active check.
        lic.result = value;
        return lic;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        CoroutineScope scope = (CoroutineScope) this.result;
        // If the scope is cancelled, the icon is left untouched.
        if (CoroutineLauncher.isActive(scope)) {
            ActionHolder localCard = card;
            ImageView imageView = localCard.iconView;
            RequestBuilder req = (RequestBuilder) Glide.with(localCard.itemView).load(url).h();
            req.into(imageView);
        }
        return Unit.INSTANCE;
    }

}
