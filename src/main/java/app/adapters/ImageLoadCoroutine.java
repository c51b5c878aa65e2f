/*
 * Coroutine body that loads an image from a URL string into a MenuAdapter holder's action icon
 * with Glide. invoke creates a fresh copy through create and runs it once.
 */
package app.adapters;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ImageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuAdapter owner;
    public final String url;
    public final BaseActionViewHolder holder;

    public ImageLoadCoroutine(MenuAdapter owner, String url, BaseActionViewHolder holder, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ImageLoadCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImageLoadCoroutine(owner, url, holder, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // fitCenter scales the image to fit inside the icon's bounds while keeping its aspect
        // ratio. The result of into is returned as the coroutine's value.
        return ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(owner.context).load(url).fitCenter()).into(holder.getActionIcon());
    }
}
