/*
 * Coroutine body that loads the image at url into an ImageView through Glide, with the request
 * tied to the fragment's lifecycle. invoke builds a fresh copy through create and runs
 * invokeSuspend once. The body has no suspension points, so the load is only started, not awaited.
 */
package app.actions5;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import com.bumptech.glide.util.Preconditions;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class LoadUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppPickerFragment fragment;
    public final String url;
    public final ImageView imageView;

    public LoadUrlCoroutine(AppPickerFragment appPickerFragment, String str, ImageView imageView, Continuation continuation) {
        super(2, continuation);
        this.fragment = appPickerFragment;
        this.url = str;
        this.imageView = imageView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // A new instance is created per call with the same captured fragment, url and view. The
        // result of invokeSuspend is ignored, and Unit is returned.
        LoadUrlCoroutine loadUrlCoroutine = (LoadUrlCoroutine) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadUrlCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadUrlCoroutine(this.fragment, this.url, this.imageView, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Fragment fragment = this.fragment;
        Context context = fragment.getContext();
        // The fragment must be attached, since a null context makes Preconditions throw with this
        // message.
        Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        com.bumptech.glide.Glide a = com.bumptech.glide.Glide.get(context);
        // Glide fetches the url asynchronously, so this returns before the image is shown.
        a.getRequestManagerRetriever().get(fragment).load(this.url).into(this.imageView);
        return Unit.INSTANCE;
    }
}
