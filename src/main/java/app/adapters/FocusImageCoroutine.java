package app.adapters;

import android.view.View;
import android.widget.ImageView;

import D4.w_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import functions.p_2;

/**
 * Loads an action's icon; in focus mode the icon also follows the item's focus changes.
 */
public final class FocusImageCoroutine extends i_2 implements p_2 {
    public final boolean focused;
    public final MenuAdapter owner;
    public final BaseActionViewHolder holder;
    public final String label;

    public FocusImageCoroutine(boolean focused, MenuAdapter owner, BaseActionViewHolder holder, String label, c_2 completion) {
        super(2, completion);
        this.focused = focused;
        this.owner = owner;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public final Object h(Object coroutineScope, Object continuation) {
        return ((FocusImageCoroutine) m((c_2) continuation, (w_2) coroutineScope)).o(n_2.a);
    }

    @Override
    public final c_2 m(c_2 completion, Object value) {
        return new FocusImageCoroutine(focused, owner, holder, label, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        BaseActionViewHolder holderObj = holder;
        // In focus mode the item view's current focus state decides the first image. The listener
        // set below then handles later focus changes.
        if (focused) {
            ImageView icon = holderObj.getActionIcon();
            View view = holderObj.l;
            boolean hasFocus = view.hasFocus();
            MenuAdapter adapterObj = owner;
            MenuAdapter.loadImageInto(adapterObj, icon, label, hasFocus);
            
            FocusHighlightListener listener = new FocusHighlightListener(adapterObj.context, adapterObj.columns, adapterObj.spacing);
            // This replaces any focus listener already set on the item view, so repeated runs
            // leave only the newest one.
            view.setOnFocusChangeListener(new FocusChangeDispatcher(listener, adapterObj, holderObj, label, 2));
            return n_2.a;
        } else {
            // Outside focus mode, label is used directly as the Glide source and no focus listener
            // is attached.
            return com.bumptech.glide.b_2.c(owner.context).u(label).G(holderObj.getActionIcon());
        }
    }
}
