/*
 * Coroutine that loads a URL with fitCenter into an ActionModelAdapter card's icon, but only when
 * CoroutineLauncher.isActive accepts the launching scope. create stores that scope in the result
 * field, and invoke runs a fresh instance without suspending.
 */
package app.adapters;

import app.coroutines.CoroutineLauncher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


public final class LoadImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionHolder card;
    public final String url;
    public Object result;

    public LoadImageCoroutine(ActionHolder card, String url, Continuation continuation) {
        super(2, continuation);
        this.card = card;
        this.url = url;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        LoadImageCoroutine lic = (LoadImageCoroutine) create(scope, (Continuation) p2);
        Unit localUnit = Unit.INSTANCE;
        lic.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LoadImageCoroutine lic = new LoadImageCoroutine(card, url, completion);
        lic.result = value;
        return lic;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // This reads the field set by create, not the parameter of the same name.
        CoroutineScope scope = (CoroutineScope) this.result;
        if (CoroutineLauncher.isActive(scope)) {
            ActionHolder localCard = card;
            ImageView imageView = localCard.iconView;
            // Glide.with on the item view ties the request to the lifecycle of the fragment or
            // activity that holds the view.
            RequestBuilder req = (RequestBuilder) Glide.with(localCard.itemView).load(url).fitCenter();
            req.into(imageView);
        }
        return Unit.INSTANCE;
    }

}
