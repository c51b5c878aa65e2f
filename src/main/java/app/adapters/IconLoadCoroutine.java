package app.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import colors.BundleFactory;
import app.model.Action;
import tint.ImageTint;
import D4.w_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import functions.p_2;
import util.arrays.k_2;

public final class IconLoadCoroutine extends i_2 implements p_2 {
    public final BaseActionViewHolder holder;
    public final Action action;
    public final Drawable drawable;
    public final MenuAdapter request;

    public IconLoadCoroutine(BaseActionViewHolder holder, Action action, Drawable drawable, MenuAdapter request, c_2 completion) {
        super(2, completion);
        this.holder = holder;
        this.action = action;
        this.drawable = drawable;
        this.request = request;
    }

    @Override
    public final Object h(Object p1, Object p2) {
        return ((IconLoadCoroutine) m((c_2) p2, (w_2) p1)).o(n_2.a);
    }

    @Override
    public final c_2 m(c_2 completion, Object value) {
        return new IconLoadCoroutine(holder, action, drawable, request, completion);
    }

    @Override
    public final Object o(Object request) {
        android.support.v4.media.session.a_2.Q(request);
        BaseActionViewHolder holderObj = holder;
        MenuAdapter adapterObj = this.request;
        // The icon is tinted only for grid or list holders whose actionKey is not app, shortcut or
        // activity.
        Action actionObj = action;
        Drawable d = drawable;
        
        // Plain icons get tinted; app, shortcut and activity icons keep their own colors
        if (holderObj instanceof GridActionViewHolder && !k_2.a(actionObj.actionKey, "app") && 
           !k_2.a(actionObj.actionKey, "shortcut") && !k_2.a(actionObj.actionKey, "activity")) {
            
            // mutate() comes first so the tint stays on this drawable instance and does not spread
            // to other users of the same drawable state.
            Drawable mutated = d.mutate();
            int color = BundleFactory.getColor(adapterObj.context, 2131099804);
            H.a_2.h(mutated, color);
        } else if (holderObj instanceof ListActionViewHolder && !k_2.a(actionObj.actionKey, "app") && 
                   !k_2.a(actionObj.actionKey, "shortcut") && !k_2.a(actionObj.actionKey, "activity")) {
            
            // List holders tint the ImageView itself rather than the drawable, and use a different
            // color resource than grid holders.
            ImageView iv = holderObj.getActionIcon();
            int color = BundleFactory.getColor(adapterObj.context, 2131100680);
            ImageTint.setColor(iv, color);
        } else if (holderObj instanceof GridActionViewHolder || holderObj instanceof ListActionViewHolder) {
            holderObj.getActionIcon().setPadding(0, 0, 0, 0);
            holderObj.getActionIcon().setClipToOutline(true);
        }
        
        // Every path, other holder types included, ends by loading the drawable into the icon view
        // with Glide and returns that call's result.
        return com.bumptech.glide.b_2.c(adapterObj.context).r(d).G(holderObj.getActionIcon());
    }
}
