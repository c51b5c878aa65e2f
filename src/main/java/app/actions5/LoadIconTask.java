package app.actions5;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.model.ActionItem;
import dev.talbera.meldalin.util.TvActionUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The picker header's icon when the picked item carries none (AppPickerFragment, launched on the IO
 * dispatcher): the icon of the item's package is read from the package manager, kept on the item,
 * and shown in the view on the main thread. A package without an icon leaves the view as it is.
 */
public final class LoadIconTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Fragment fragment;
    public final ActionItem item;
    public final ImageView imageView;

    public LoadIconTask(Fragment fragment, ActionItem item, ImageView imageView, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadIconTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadIconTask(this.fragment, this.item, this.imageView, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        Context context = this.fragment.getContext();
        if (context == null || this.item.packageName == null) {
            return Unit.INSTANCE;
        }
        Drawable icon = TvActionUtils.getAppIcon(context, this.item.packageName);
        if (icon != null) {
            this.item.icon = icon;
            this.imageView.post(() -> this.imageView.setImageDrawable(icon));
        }
        return Unit.INSTANCE;
    }
}
