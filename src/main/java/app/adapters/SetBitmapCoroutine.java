/*
 * Coroutine body that sets a fixed Bitmap on an ImageView. invoke creates a fresh copy for the
 * given continuation through create and runs it straight through, returning Unit.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.graphics.Bitmap;
import android.widget.ImageView;


public final class SetBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView imageView;
    public final Bitmap bitmap;

    public SetBitmapCoroutine(ImageView imageView, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        SetBitmapCoroutine coroutine = (SetBitmapCoroutine) create(scope, (Continuation) p2);
        Unit localUnit = Unit.INSTANCE;
        coroutine.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetBitmapCoroutine(imageView, bitmap, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Nothing here switches dispatcher, so the view is updated on whatever thread runs the
        // coroutine; that thread must be one allowed to touch views.
        imageView.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }
}
