/*
 * Coroutine that binds an ActionModelAdapter card's icon to a URL. With the hasFocus flag set, it
 * loads through ActionModelAdapter.loadImage and installs a FocusChangeDispatcher of kind 0, so
 * later focus changes animate the card and reload the icon. Without the flag, it loads the URL
 * plainly and clears any color filter. create saves the launching scope in the scope field, which
 * the second branch checks before touching the view.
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


public final class FocusBindCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean hasFocus;
    public final ActionModelAdapter owner;
    public final ActionHolder card;
    public final String url;
    public Object scope;

    public FocusBindCoroutine(boolean hasFocus, ActionModelAdapter owner, ActionHolder card, String url, Continuation continuation) {
        super(2, continuation);
        this.hasFocus = hasFocus;
        this.owner = owner;
        this.card = card;
        this.url = url;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        FocusBindCoroutine fbc = (FocusBindCoroutine) create(scope, (Continuation) p2);
        Unit localUnit = Unit.INSTANCE;
        fbc.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ActionHolder localCard = card;
        String localUrl = url;
        FocusBindCoroutine localFbc = new FocusBindCoroutine(hasFocus, owner, localCard, localUrl, completion);
        localFbc.scope = value;
        return localFbc;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        ActionHolder localCard = card;
        // The constructor flag chooses the branch, but loadImage receives the item view's current
        // focus; the two can differ if focus moved before this ran.
        boolean localHasFocus = hasFocus;
        String localUrl = url;
        if (localHasFocus) {
            ImageView imageView = localCard.iconView;
            boolean localHasFocusValue = localCard.itemView.hasFocus();
            ActionModelAdapter localOwner = owner;
            ActionModelAdapter.loadImage(localOwner, imageView, localUrl, localHasFocusValue);
            // The three-argument listener uses the focus_in/focus_out animations, and the
            // dispatcher runs it before reloading the image.
            FocusAnimatedListener localFc2 = new FocusAnimatedListener(localOwner, localOwner.context2, localCard);
            FocusChangeDispatcher adapter = new FocusChangeDispatcher(localFc2, localOwner, localCard, localUrl, 0);
            localCard.itemView.setOnFocusChangeListener(adapter);
        } else if (CoroutineLauncher.isActive(scope)) {
            RequestBuilder req = (RequestBuilder) Glide.with(localCard.itemView).load(localUrl).fitCenter();
            ImageView imageView2 = localCard.iconView;
            req.into(imageView2);
            // Passing null removes any color filter on the icon, so the plain image shows
            // untinted.
            imageView2.setColorFilter(null);
        }
        return Unit.INSTANCE;
    }

}
