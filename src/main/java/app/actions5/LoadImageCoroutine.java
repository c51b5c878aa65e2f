/*
 * Coroutine body that places a Drawable into an ImageView. A LayerDrawable is set directly with
 * FIT_CENTER scaling. Any other drawable goes through a Glide request tied to the fragment's
 * lifecycle. invoke builds a fresh copy through create and runs invokeSuspend once. The body has
 * no suspension points, so it finishes in that single call.
 */
package app.actions5;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import com.bumptech.glide.util.Preconditions;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class LoadImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Drawable drawable;
    public final ImageView imageView;
    public final AppPickerFragment fragment;

    public LoadImageCoroutine(Drawable drawable, ImageView imageView, AppPickerFragment appPickerFragment, Continuation continuation) {
        super(2, continuation);
        this.drawable = drawable;
        this.imageView = imageView;
        this.fragment = appPickerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // create copies the captured fields into a new instance bound to the given continuation.
        // invoke then runs it and always returns Unit.
        LoadImageCoroutine loadImageCoroutine = (LoadImageCoroutine) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadImageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadImageCoroutine(this.drawable, this.imageView, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Drawable drawable2 = this.drawable;
        boolean drawable = drawable2 instanceof LayerDrawable;
        ImageView imageView = this.imageView;
        // A LayerDrawable skips Glide and is set directly on the view.
        if (drawable) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(drawable2);
        }
        else {
            Fragment fragment = this.fragment;
            Context context = fragment.getContext();
            // Throws if the fragment is not attached and so has no context.
            Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            com.bumptech.glide.Glide a = com.bumptech.glide.Glide.get(context);
            // Getting the request manager from the fragment ties the load to that fragment's
            // lifecycle.
            a.getRequestManagerRetriever().get(fragment).load(drawable2).into(imageView);
        }
        return Unit.INSTANCE;
    }
}
