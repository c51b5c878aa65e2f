/*
 * Shows an icon for an Action in an ImageView as a coroutine body. When a drawable was supplied,
 * it is passed with the tint to QuickActionUtils.tintImageView. Otherwise the Action's custom icon
 * path comes from the ActionUiHelper and is loaded with Glide, the view's colour filter is cleared
 * and maxAlpha is applied. invoke builds a fresh copy through create and runs invokeSuspend on it
 * at once, so every run uses the values captured at construction.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.model.Action;

public final class ImageLoadJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Drawable placeholder;
    public final ImageView targetImageView;
    public final int tint;
    public final ActionUiHelper urlResolver;
    public final Action item;
    public final Context context;
    public final float maxAlpha;

    /**
     * Captures everything the load needs and nothing is reassigned later, so each copy made by
     * create behaves the same.
     */
    public ImageLoadJob(Drawable drawable, ImageView imageView, int i, ActionUiHelper actionUiHelper, Action action,
                        Context context, float f, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.placeholder = drawable;
        this.targetImageView = imageView;
        this.tint = i;
        this.urlResolver = actionUiHelper;
        this.item = action;
        this.context = context;
        this.maxAlpha = f;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // The copy gets the caller's continuation; the result of its invokeSuspend is ignored and
        // Unit is returned.
        ImageLoadJob imageLoadJob = (ImageLoadJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        imageLoadJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new ImageLoadJob(this.placeholder, this.targetImageView, this.tint, this.urlResolver, this.item,
                this.context, this.maxAlpha, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        ImageView imageView = this.targetImageView;
        Drawable placeholder = this.placeholder;
        // A non-null placeholder wins, and the custom icon path is never looked up.
        if (placeholder != null) {
            Object iconResources = IconResourceMap.iconIdsByKey;
            QuickActionUtils.INSTANCE.tintImageView(imageView, placeholder, this.tint);
        } else {
            String customIconPath = this.urlResolver.getCustomIconPath(this.item);
            ((RequestBuilder) Glide.with(this.context).load(customIconPath).fitCenter()).into(imageView);
            // Clearing the filter removes any tint the view still carries, so the loaded image is
            // not recoloured; the alpha is then set from maxAlpha.
            imageView.setColorFilter(null);
            imageView.setAlpha(this.maxAlpha);
        }
        return kotlin.Unit.INSTANCE;
    }
}
