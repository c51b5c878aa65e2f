/*
 * Coroutine body that prepares a MenuAdapter action icon and then loads the given Drawable into it
 * with Glide. Tinting depends on the holder kind and on whether the action key checks against
 * "app", "shortcut" or "activity".
 */
package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.bundles.BundleFactory;
import app.model.Action;
import t4.k_2;

public final class IconLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActionViewHolder holder;
    public final Action action;
    public final Drawable drawable;
    public final MenuAdapter request;

    public IconLoadCoroutine(BaseActionViewHolder holder, Action action, Drawable drawable, MenuAdapter request, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.action = action;
        this.drawable = drawable;
        this.request = request;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((IconLoadCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new IconLoadCoroutine(holder, action, drawable, request, completion);
    }

    @Override
    public final Object invokeSuspend(Object request) {
        android.support.v4.media.session.a_2.Q(request);
        BaseActionViewHolder holderObj = holder;
        MenuAdapter adapterObj = this.request;
        Action actionObj = action;
        Drawable d = drawable;
        
        // Plain icons get tinted; app, shortcut and activity icons keep their own colors
        if (holderObj instanceof GridActionViewHolder && !k_2.a(actionObj.actionKey, "app") && 
           !k_2.a(actionObj.actionKey, "shortcut") && !k_2.a(actionObj.actionKey, "activity")) {
            
            Drawable mutated = d.mutate();
            int color = BundleFactory.getColor(adapterObj.context, 2131099804);
            androidx.core.graphics.drawable.DrawableCompat.setTint(mutated, color);
        } else if (holderObj instanceof ListActionViewHolder && !k_2.a(actionObj.actionKey, "app") && 
                   !k_2.a(actionObj.actionKey, "shortcut") && !k_2.a(actionObj.actionKey, "activity")) {
            
            ImageView iv = holderObj.getActionIcon();
            int color = BundleFactory.getColor(adapterObj.context, 2131100680);
            androidx.core.widget.ImageViewCompat.setImageTintList(iv, android.content.res.ColorStateList.valueOf(color));
        } else if (holderObj instanceof GridActionViewHolder || holderObj instanceof ListActionViewHolder) {
            if (holderObj instanceof ListActionViewHolder) {
                androidx.core.widget.ImageViewCompat.setImageTintList(holderObj.getActionIcon(), null);
            }
            holderObj.getActionIcon().setPadding(0, 0, 0, 0);
            holderObj.getActionIcon().setClipToOutline(true);
        }
        
        // Runs for every holder type once the tinting choices are made. It returns the Glide
        // target.
        return com.bumptech.glide.Glide.with(adapterObj.context).load(d).into(holderObj.getActionIcon());
    }
}
