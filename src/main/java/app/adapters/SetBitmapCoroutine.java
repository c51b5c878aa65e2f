package app.adapters;

import android.graphics.Bitmap;
import android.widget.ImageView;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.SuspendFunction2;
import scope.CoroutineScope;

/**
 * Sets a bitmap on imageView directly. There is no scope check and no Glide involved.
 */
public final class SetBitmapCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final ImageView imageView;
    public final Bitmap bitmap;

    public SetBitmapCoroutine(ImageView imageView, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke2(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        SetBitmapCoroutine coroutine = (SetBitmapCoroutine) this.create((Continuation) p2, scope);
        Unit localUnit = Unit.INSTANCE;
        coroutine.invokeSuspend(localUnit);
        return localUnit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The scope argument is dropped.
        return new SetBitmapCoroutine(imageView, bitmap, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Run this on the main thread, since it touches a view.
        imageView.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }
}
