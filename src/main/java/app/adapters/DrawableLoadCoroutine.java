package app.adapters;

import android.graphics.drawable.Drawable;

import D4.w_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import functions.p_2;

/**
 * Loads a drawable into an action's icon.
 */
public final class DrawableLoadCoroutine extends i_2 implements p_2 {
    public final MenuAdapter owner;
    public final Drawable drawable;
    public final BaseActionViewHolder holder;

    public DrawableLoadCoroutine(MenuAdapter owner, Drawable drawable, BaseActionViewHolder holder, c_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.drawable = drawable;
        this.holder = holder;
    }

    @Override
    public final Object h(Object coroutineScope, Object continuation) {
        return ((DrawableLoadCoroutine) m((c_2) continuation, (w_2) coroutineScope)).o(n_2.a);
    }

    @Override
    public final c_2 m(c_2 completion, Object value) {
        // The copy keeps the same drawable instance. It is not copied.
        return new DrawableLoadCoroutine(owner, drawable, holder, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // The drawable goes through Glide rather than being set directly, the same as the other
        // loaders that target this icon view.
        return com.bumptech.glide.b_2.c(owner.context).r(drawable).G(holder.getActionIcon());
    }
}
