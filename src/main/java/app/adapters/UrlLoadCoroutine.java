/*
 * Coroutine body for ActionListAdapter rows that loads an image from a string source into the
 * holder's left icon with Glide. invoke builds a fresh instance through create and runs it with
 * Unit.
 */
package app.adapters;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads an action item's left icon from a string source.
 */
public final class UrlLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionListAdapter owner;
    public final String url;
    public final ActionViewHolder2 holder;

    public UrlLoadCoroutine(ActionListAdapter owner, String url, ActionViewHolder2 holder, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        UrlLoadCoroutine coroutine = (UrlLoadCoroutine) create((CoroutineScope) coroutineScope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        return coroutine.invokeSuspend(result);
    }

    @Override
    public final Continuation create(Object continuation, Continuation completion) {
        // Copies owner, url and holder into a new instance bound to the given completion.
        return new UrlLoadCoroutine(owner, url, holder, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        
        // Load the image from the string source into the left icon
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(owner.context).load(url).fitCenter()).into(holder.leftIcon);
        // Unlike the MenuAdapter loaders, this one returns Unit rather than the Glide target.
        return Unit.INSTANCE;
    }
}
